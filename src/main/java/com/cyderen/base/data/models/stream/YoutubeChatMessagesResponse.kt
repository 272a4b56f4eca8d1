/*
 * Holds one polled page of chat messages: the next page token, the wait in milliseconds before
 * polling again, and untyped items.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeChatMessagesResponse(
    @field:b_2("nextPageToken")
    val nextPageToken: String,
    @field:b_2("pollingIntervalMillis")
    val pollingIntervalMillis: Long,
    @field:b_2("items")
    val items: List<Any>
)
