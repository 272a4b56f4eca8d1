/*
 * JSON body for inserting a video: snippet details plus a status object.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeInsertVideo(
    @field:b_2("snippet")
    val snippet: YoutubeSnippetVideo,
    @field:b_2("status")
    val status: YoutubeVideoStatus
)
