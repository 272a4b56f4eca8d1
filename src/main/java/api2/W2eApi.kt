/*
 * Declares Retrofit calls for watch-to-earn tasks, game submissions, leaderboards, early-access
 * registration and usage tracking. All entries except the two leaderboard calls carry full URLs
 * and so go to a host separate from the configured base URL. Every method suspends, and every
 * reply is decoded into MasterResponse, with non-2xx statuses thrown as HttpException.
 */
package api2

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.w2e.FetchUsageStatsResponse
import com.cyderen.base.data.models.w2e.LeaderBoardListResponse
import com.cyderen.base.data.models.w2e.LeaderboardHeartbeatRequest
import com.cyderen.base.data.models.w2e.TaskRequestBody
import com.cyderen.base.data.models.w2e.TaskSubmitResponse
import com.cyderen.base.data.models.w2e.UsageStatsRequestBody
import com.cyderen.base.data.models.w2e.W2EHomePageResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.btx.PreRegisterResponse
import tv.heyo.app.feature.games.model.GamesResponse
import tv.heyo.app.feature.games.model.SubmitGamesResponse

interface W2eApi {

    /**
     * Posts the TaskRequestBody as JSON to an absolute URL, and the decoded TaskSubmitResponse is
     * its only result.
     */
    @POST("https://api.service.example/blockchain/v1/glip/watch-to-earn/user/task")
    suspend fun submitWatchToEarnTask(
        @Body request: TaskRequestBody
    ): MasterResponse<TaskSubmitResponse>?


    @POST("https://api.service.example/blockchain/v1/glip/games/submit")
    suspend fun submitGames(@Query("payerIds") payerIds: String ): MasterResponse<SubmitGamesResponse>?


    @GET("v1/game/leaderboard/{leaderboardId}")
    suspend fun getLeaderboard(
        @Path("leaderboardId") leaderboardId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MasterResponse<LeaderBoardListResponse>?

    @POST("v1/game/leaderboard/{leaderboardId}/heartbeat")
    suspend fun sendLeaderboardHeartbeat(
        @Path("leaderboardId") leaderboardId: String,
        @Body request: LeaderboardHeartbeatRequest
    ): MasterResponse<Any>


    @GET("https://api.service.example/blockchain/v1/glip/games/home")
    suspend fun getGamesHome(): MasterResponse<GamesResponse>?

    @GET("https://api.service.example/blockchain/v1/games/btx/early-access-info")
    suspend fun getBtxEarlyAccessInfo(): MasterResponse<BtxInfoResponse>?

    @POST("https://api.service.example/blockchain/v1/games/btx/pre-register")
    suspend fun preRegisterBtx(): MasterResponse<PreRegisterResponse>?

    @PUT("https://api.service.example/blockchain/v1/games/btx/pre-register")
    suspend fun updatePreRegister(
        @Query("phone") phone: String
    ): MasterResponse<PreRegisterResponse>?

    @POST("https://api.service.example/blockchain/v1/glip/app-track/post")
    suspend fun postUsageStats(
        @Body request: UsageStatsRequestBody
    ): MasterResponse<Any>

    /**
     * Only countryCode must be supplied; the other four parameters take the defaults declared here
     * when the caller omits them. Passing null for any nullable parameter drops it from the query
     * string instead of sending its default.
     */
    @GET("https://api.service.example/blockchain/v1/glip/watch-to-earn/user/home")
    suspend fun getW2EHome(
        @Query("glipAppVersion") version: Int = 187,
        @Query("stage") stage: String? = "PRODUCTION",
        @Query("countryCode") countryCode: String?,
        @Query("filterPayers") filterPayers: String? = "",
        @Query("filterJobs") filterJobs: String? = ""
    ): MasterResponse<W2EHomePageResponse>?

    @GET("https://api.service.example/blockchain/v1/glip/app-track/last")
    suspend fun getLastUsageStats(): MasterResponse<FetchUsageStatsResponse>?
}
