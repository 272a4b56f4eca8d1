/*
 * Carries a video's title and description under their JSON keys.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeSnippetVideo(
    @b_2("title")
    val title: String,
    @b_2("description")
    val description: String
)
