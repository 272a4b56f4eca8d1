/*
 * Wraps a chat message snippet as the JSON body for inserting a message.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeInsertMessage(
    @field:b_2("snippet")
    val snippet: YoutubeSnippetMessage
)
