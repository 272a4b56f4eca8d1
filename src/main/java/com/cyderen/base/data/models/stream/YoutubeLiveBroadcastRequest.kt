/*
 * Request body for creating a live broadcast from three non-null parts, each written under its own
 * JSON key.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeLiveBroadcastRequest(
    @field:b_2("snippet")
    val snippet: BroadcastSnippet,
    @field:b_2("status")
    val status: BroadcastStatus,
    @field:b_2("contentDetails")
    val contentDetails: BroadcastContentDetails
)
