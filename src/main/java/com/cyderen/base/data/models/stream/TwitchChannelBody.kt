/*
 * Carries a title and a game_id that defaults to "0" when not given.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TwitchChannelBody(
    @b_2("title")
    val title: String,
    @b_2("game_id")
    val gameId: String? = "0",
)
