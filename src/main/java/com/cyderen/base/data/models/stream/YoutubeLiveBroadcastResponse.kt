/*
 * Reply to a broadcast request, read by Gson; every field is nullable and defaults to null.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeLiveBroadcastResponse(
    @field:b_2("snippet")
    val snippet: Snippet? = null,
    @field:b_2("error")
    val error: Error? = null,
    @field:b_2("id")
    val broadcastId: String? = null
)
