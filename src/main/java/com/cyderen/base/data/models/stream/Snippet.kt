/*
 * Maps title and description, which are required, plus optional liveChatId and channelId that
 * default to null.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Snippet(
    @JsonKey("title")
    val title: String,
    @JsonKey("description")
    val description: String,
    @JsonKey("liveChatId")
    val liveChatId:String? = null,
    @JsonKey("channelId")
    val channelId: String? = null
)
