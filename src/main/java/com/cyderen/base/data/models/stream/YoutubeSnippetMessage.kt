/*
 * Holds one chat message snippet, with its text nested in the details object.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Gson can still leave these non-null fields null when their keys are missing.
 */
@Keep
data class YoutubeSnippetMessage(
    @b_2("liveChatId")
    val liveChatId: String,
    @b_2("type")
    val type: String,
    @b_2("textMessageDetails")
    val textMessageDetails: YoutubeTextMessageDetails
)
