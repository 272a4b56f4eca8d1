/*
 * Holds one page of leaderboard scores plus a map of users by id, and fills each score entry with
 * its rank and user details.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class LeaderBoardListResponse(
    @b_2("leaderboard") val leaderboardId: String? = "",
    @b_2("scores") val scoreList: List<UserScoreData>? = emptyList(),
    @b_2("users") val users: HashMap<String ,UserData> ? = HashMap()


        ) {



    /**
     * Rank assumes a 1-based page, e.g. page 2, size 10, index 0 gives rank 11. Entries are
     * mutated in place.
     */
    fun getUsers(page: Int, size: Int): List<UserScoreData> {
        scoreList?.forEachIndexed { index, userScoreData ->
            userScoreData.rank = ((((page - 1) * size)) + (index + 1)).toString()
            // A userId missing from users leaves name, profilePic and email null.
            userScoreData.name =  users?.get(userScoreData.userId)?.username
            userScoreData.profilePic = users?.get(userScoreData.userId)?.picture
            userScoreData.email = users?.get(userScoreData.userId)?.email
        }
        return scoreList ?: emptyList()
    }
}
