/*
 * The top-level leaderboard reply holds the ranked rows, a string-keyed map of UserCompact values,
 * and the row under self. An absent leaderboard or users key gives an empty list or map, not null.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class LeaderboardResponse(

    @field:b_2("leaderboard")
    val leaderboard: List<LeaderBoardUserData> = emptyList(),

    @field:b_2("users")
    val users: Map<String, UserCompact> = HashMap(),

    @field:b_2("self")
    val userData: LeaderBoardUserData? = null
)
