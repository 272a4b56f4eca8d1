/*
 * Holds a chat message's text, read from the messageText key.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeTextMessageDetails(
    @b_2("messageText")
    val messageText: String
)
