/*
 * Carries a video's privacyStatus string, mapped from the same-named key.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeVideoStatus(
    @b_2("privacyStatus")
    val privacyStatus: String
)
