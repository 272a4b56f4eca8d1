/*
 * One user's tip leaderboard row; score is read from JSON "score" or "points", defaulting to "-".
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TipLeaderBoardUserData(
    @b_2("userId") val userId: String? = null,
    @b_2("score", alternate = ["points"]) val score: String? = "-",
    @b_2("rank") val rank: String? = "-"
)
