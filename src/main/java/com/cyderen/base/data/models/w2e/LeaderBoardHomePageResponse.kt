/*
 * Holds a leaderboard home-page response in which leaderboards, per-leaderboard user data and app
 * locations arrive as separate collections, and joins them into each leaderboard by id.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class LeaderBoardHomePageResponse (
    @b_2 ("leaderboards") val leaderboards : List<LeaderboardData>? = emptyList(),
    @b_2 ("userData") val userData : HashMap<String ,UserWinData> ? = HashMap(),
    @b_2 ("appLocations") val appLocations : HashMap<String, DownloadInfo> ? = HashMap()
        ){
    /**
     * Mutates the leaderboard objects in place. A null map or missing key sets the linked field to
     * null.
     */
    fun getLeaderBoards () : List<LeaderboardData> {
        leaderboards?.forEach {
            it.userWinningData = userData?.get(it.leaderboardId)
            it.appLocationData = appLocations?.get(it.appLocationId)

        }
        return leaderboards ?: emptyList()
    }
}
