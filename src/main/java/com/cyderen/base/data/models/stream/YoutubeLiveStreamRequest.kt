/*
 * Request body for creating a live stream from a snippet, CDN settings and content details.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeLiveStreamRequest(
    @field:b_2("snippet")
    val snippet: Snippet,
    @field:b_2("cdn")
    val cdn: CdnDetails,
    @field:b_2("contentDetails")
    val contentDetails: ContentDetails
)
