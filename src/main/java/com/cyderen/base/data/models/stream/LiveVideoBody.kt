/*
 * Builds the title, description and privacy of a live video, with empty text and a default Privacy
 * unless given.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LiveVideoBody(
    @JsonKey("title")
    val title: String? = "",
    @JsonKey("description")
    val description: String? = "",
    @JsonKey("privacy")
    val privacy: Privacy? = Privacy()
)
