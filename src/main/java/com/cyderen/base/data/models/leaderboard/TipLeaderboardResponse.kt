/*
 * Top-level tip leaderboard reply parsed by Gson: three boards, unlocked, locked and combined,
 * share one TipLeaderboard shape, plus a string-keyed users map.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TipLeaderboardResponse(
    @b_2("leaderboardUnlocked")
    val leaderboardUnlocked: TipLeaderboard,
    @b_2("leaderboardLocked")
    val leaderboardLocked: TipLeaderboard,
    @b_2("leaderboardCombined")
    val leaderboardCombined: TipLeaderboard,
    @b_2("users")
    val users: Map<String, UserCompact> = hashMapOf()
)
