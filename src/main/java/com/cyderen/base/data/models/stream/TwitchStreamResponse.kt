/*
 * Holds a data list of TwitchStreamDetails plus optional error and message strings, each null when
 * absent.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TwitchStreamResponse(
    @b_2("data")
    val streamList: List<TwitchStreamDetails>? = null,
    @b_2("error")
    val error: String? = null,
    @b_2("message")
    val message: String? = null,
)
