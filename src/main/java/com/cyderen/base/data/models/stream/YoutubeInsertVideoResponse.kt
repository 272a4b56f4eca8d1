/*
 * Mirrors the chat-messages page: next page token, polling wait in milliseconds, and items Gson
 * leaves untyped.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeInsertVideoResponse(
    @field:b_2("nextPageToken")
    val nextPageToken: String,
    @field:b_2("pollingIntervalMillis")
    val pollingIntervalMillis: Long,
    @field:b_2("items")
    val items: List<Any>
)
