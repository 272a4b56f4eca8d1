/*
 * Carries a list of video strings under the JSON key videos.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class MultipleVideosRequest(
    @JsonKey("videos")
    val videos: List<String>)
