/*
 * Holds a user's id, score and rank as strings; score and rank stay "-" when Gson finds no key for
 * them.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class LeaderBoardUserData(

    @field:b_2("userId")
    val userId: String? = null,

    @field:b_2("score")
    val score: String? = "-",

    @field:b_2("rank")
    val rank: String? = "-"
)
