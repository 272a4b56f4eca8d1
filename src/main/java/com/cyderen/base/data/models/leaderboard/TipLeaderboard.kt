/*
 * A tip leaderboard's rows plus the JSON "self" row as userData, null when absent.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TipLeaderboard(
    @b_2("leaderboard") val leaderboard: List<TipLeaderBoardUserData> = listOf(),
    @b_2("self") val userData: TipLeaderBoardUserData? =null
)
