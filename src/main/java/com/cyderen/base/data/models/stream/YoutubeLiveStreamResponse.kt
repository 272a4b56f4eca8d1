/*
 * Gson fills this from a live stream JSON object, putting the JSON "id" key into streamId.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeLiveStreamResponse(
    @b_2("snippet")
    val snippet: Snippet? = null,
    @b_2("cdn")
    val cdn: CdnDetails? = null,
    @b_2("contentDetails")
    val contentDetails: ContentDetails? = null,
    @b_2("error")
    val error: Error? = null,
    @b_2("id")
    val streamId: String? = null
)
