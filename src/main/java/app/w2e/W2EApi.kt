/*
 * Declares the suspending calls behind the W2E feature, covering games, leaderboards, scores,
 * tasks, codes, pre-registration and usage stats. Calls returning Pair<Boolean, String> hand back
 * a flag and a string together, nullable returns can yield null, and list returns give the fetched
 * collection. submitUsageData and fetchUsageStats share return types with the top-level
 * usage-stats jobs in this package.
 */
package app.w2e

import com.cyderen.base.data.models.w2e.FetchUsageStatsResponse
import com.cyderen.base.data.models.w2e.LeaderboardData
import com.cyderen.base.data.models.w2e.LeaderboardHeartbeatRequest
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.data.models.w2e.TaskRequestBody
import com.cyderen.base.data.models.w2e.UsageStatsRequestBody
import com.cyderen.base.data.models.w2e.UserScoreData
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.btx.PreRegisterResponse
import tv.heyo.app.feature.games.model.GamesResponse

interface W2EApi {
    suspend fun sendHeartbeat(gameId: String, body: LeaderboardHeartbeatRequest): Pair<Boolean, String>

    /**
     * Either id may be passed as null.
     */
    suspend fun fetchPayers(gameId: String?, userId: String?): List<Payer>

    suspend fun fetchGames(): GamesResponse?

    suspend fun fetchUserScores(userId: String, page: Int, pageSize: Int): List<UserScoreData>

    suspend fun fetchBtxInfo(): BtxInfoResponse?

    suspend fun submitTask(
        body: TaskRequestBody
    ): Pair<Boolean, String>

    suspend fun redeemCode(code: String): Pair<Boolean, String>

    suspend fun fetchLeaderboard(): List<LeaderboardData>

    suspend fun preRegister(videoId: String?): PreRegisterResponse?

    suspend fun submitUsageData(body: UsageStatsRequestBody): Boolean

    suspend fun fetchUsageStats(): FetchUsageStatsResponse?
}
