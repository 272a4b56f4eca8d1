/*
 * Wraps the W2E network service behind the W2EApi interface, running every method on the IO
 * dispatcher from the injected provider and turning failures into empty lists, null, or a (false,
 * message) pair instead of throwing. Except for the two usage-stats methods, each method makes one
 * service call and treats the response as usable only when its success flag is exactly true and
 * its data is present. Any exception is caught, including the NullPointerException raised when a
 * non-null assertion meets a null response. Payer, leaderboard and games results are also written
 * to ApiCache under fixed keys, and payer results are posted to EventBus.
 */
package tv.heyo.app.feature.w2e

import analytics.AnalyticsManager
import android.content.Context
import api2.W2eApi
import app.callback2.ApiCache
import app.prefs.UserPrefs
import app.w2e.fetchUsageStatsJob
import app.w2e.submitUsageDataJob
import com.cyderen.base.data.models.w2e.FetchUsageStatsResponse
import app.w2e.W2EApi
import com.cyderen.base.data.models.w2e.LeaderboardData
import com.cyderen.base.data.models.w2e.LeaderboardHeartbeatRequest
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.data.models.w2e.TaskRequestBody
import com.cyderen.base.data.models.w2e.UsageStatsRequestBody
import com.cyderen.base.data.models.w2e.UserScoreData
import dispatchers.CoroutineDispatcherProvider
import events.EventBus
import glip.gg.R
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.w2e.viewmodel.LeaderboardListType
import tv.heyo.app.feature.w2e.viewmodel.PayerListType
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.btx.PreRegisterResponse
import tv.heyo.app.feature.games.model.GamesResponse

/**
 * The usage-stats job functions receive this instance, and w2eService is internal rather than
 * private.
 */
class W2ERepositoryImpl(
    private val context: Context,
    internal val w2eService: W2eApi,
    private val dispatcherProvider: CoroutineDispatcherProvider
) : W2EApi {

    /**
     * Both filters are optional; null is passed straight through as filterPayers and filterJobs.
     */
    override suspend fun fetchPayers(gameId: String?, platform: String?): List<Payer> {
        return withContext(dispatcherProvider.io()) {
            try {
                // The country code is uppercased before sending, and a null response trips the
                // assertion and ends in the empty list below.
                val apiResponse = w2eService.getW2EHome(
                    countryCode = UserPrefs.getCountryCode().uppercase(),
                    filterPayers = gameId,
                    filterJobs = platform
                )!!

                // Comparing with true treats a null success flag the same as false.
                if (apiResponse.success == true) {
                    apiResponse.data?.let { res ->
                        res.fillData()
                        // fillData runs before payers is read, so the cached and posted list is
                        // the one after that step.
                        val payers = res.payers
                        // The list is cached with its generic list type so it can be read back as
                        // List<Payer>.
                        ApiCache.writeCache(payers, "w2e_payer_list", PayerListType().type)
                        // Notify both payer list listeners
                        EventBus.post(31, payers)
                        EventBus.post(32, payers)
                        return@withContext payers
                    }
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
            }

            // Reached on an unsuccessful flag, missing data, or any caught exception.
            return@withContext emptyList()
        }
    }

    override suspend fun submitUsageData(requestBody: UsageStatsRequestBody): Boolean {
        return withContext(
            dispatcherProvider.io()
        ) { submitUsageDataJob(this@W2ERepositoryImpl, requestBody) }
    }

    override suspend fun fetchLeaderboard(): List<LeaderboardData> {
        return withContext(dispatcherProvider.io()) {
            try {
                // This is the same home endpoint as fetchPayers, called without the payer and job
                // filters.
                val apiResponse = w2eService.getW2EHome(
                    countryCode = UserPrefs.getCountryCode().uppercase()
                )!!

                if (apiResponse.success == true) {
                    apiResponse.data?.leaderboard?.leaderboards?.let {
                        // The let above has already confirmed this chain is non-null, so the
                        // assertions cannot fail here.
                        val response = apiResponse.data!!.leaderboard!!.leaderboards!!
                        ApiCache.writeCache(
                            response, "p2e_leaderboard_home", LeaderboardListType().type
                        )
                        return@withContext response
                    }
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
            }

            return@withContext emptyList()
        }
    }

    /**
     * The pair is (accepted, message); the message stays empty when the task is accepted.
     */
    override suspend fun submitTask(requestBody: TaskRequestBody): Pair<Boolean, String> {
        return withContext(dispatcherProvider.io()) {
            var taskResponse = false
            var msg = ""

            try {
                val apiResponse = w2eService.submitWatchToEarnTask(
                    request = requestBody
                )!!

                val data = apiResponse.data
                // Acceptance needs both a true success flag and non-null data.
                if (apiResponse.success == true && data != null) {
                    taskResponse = true
                    // The job_complete event is logged only when the server marks the job as
                    // finished, not on every accepted task.
                    if (data.jobCompleted == true) {
                        AnalyticsManager.logEvent(
                            "job_complete",
                            mapOf(
                                "task_type" to requestBody.type,
                                "job_id" to requestBody.jobId
                            )
                        )
                    }
                } else {
                    // A server-provided message is preferred, and the generic string is used only
                    // when it is null.
                    msg = apiResponse.message ?: context.getString(R.string.something_went_wrong)
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
                msg = context.getString(R.string.something_went_wrong)
            }
            return@withContext taskResponse to msg
        }
    }

    /**
     * Returns null on an unsuccessful flag, missing data or any exception, so callers cannot tell
     * these cases apart.
     */
    override suspend fun fetchBtxInfo(): BtxInfoResponse? {
        return withContext(dispatcherProvider.io()) {
            try {
                val apiResponse = w2eService.getBtxEarlyAccessInfo()!!
                if (apiResponse.success == true) {
                    apiResponse.data?.let {
                        return@withContext it
                    }
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
            }

            return@withContext null
        }
    }

    /**
     * Either endpoint's response is handled identically once obtained.
     */
    override suspend fun preRegister(referralCode: String?): PreRegisterResponse? {
        return withContext(dispatcherProvider.io()) {
            try {
                // Without a referral code a plain pre-registration is made
                val apiResponse = if (referralCode.isNullOrEmpty()) {
                    w2eService.preRegisterBtx()!!
                } else {
                    w2eService.updatePreRegister(referralCode)!!
                }

                if (apiResponse.success == true) {
                    apiResponse.data?.let {
                        return@withContext it
                    }
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
            }

            return@withContext null
        }
    }

    /**
     * Follows the same (result, message) contract as submitTask.
     */
    override suspend fun sendHeartbeat(
        id: String, body: LeaderboardHeartbeatRequest
    ): Pair<Boolean, String> {
        return withContext(dispatcherProvider.io()) {
            var result = false
            var msg = ""
            try {
                // Unlike the other calls, this response is used without a non-null assertion.
                val apiResponse = w2eService.sendLeaderboardHeartbeat(id, request = body)
                if (apiResponse.success == true) {
                    result = true
                } else {
                    msg = apiResponse.message ?: context.getString(R.string.something_went_wrong)
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
                msg = context.getString(R.string.something_went_wrong)
            }

            return@withContext result to msg
        }
    }

    override suspend fun fetchGames(): GamesResponse? {
        return withContext(dispatcherProvider.io()) {
            try {
                val apiResponse = w2eService.getGamesHome()!!
                if (apiResponse.success == true) {
                    apiResponse.data?.let {
                        // The games data is cached under its concrete class rather than a list
                        // type.
                        ApiCache.writeCache(it, "games_discovery_new", GamesResponse::class.java)
                        return@withContext it
                    }
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
            }
            return@withContext null
        }
    }

    /**
     * Unlike submitTask, the returned message comes from the nested data, not from the top-level
     * response.
     */
    override suspend fun redeemCode(redeemCode: String): Pair<Boolean, String> {
        return withContext(dispatcherProvider.io()) {
            var result = false
            var msg = ""
            try {
                val apiResponse = w2eService.submitGames(redeemCode)!!
                val data = apiResponse.data
                // When the outer call succeeds, the nested data decides the result.
                if (apiResponse.success == true && data != null) {
                    // A null nested success flag throws here, so result stays false and the catch
                    // supplies the generic message.
                    result = data.success!!
                    msg = data.message!!
                } else {
                    // The top-level response message is not used on this path; only the generic
                    // string is returned.
                    msg = context.getString(R.string.something_went_wrong)
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
                msg = context.getString(R.string.something_went_wrong)
            }

            return@withContext result to msg
        }
    }

    /**
     * page and limit are forwarded to the request and then again to getUsers when the list is
     * built from the response.
     */
    override suspend fun fetchUserScores(
        id: String, page: Int, limit: Int
    ): List<UserScoreData> {
        return withContext(dispatcherProvider.io()) {
            try {
                val apiResponse = w2eService.getLeaderboard(
                    id, page = page, size = limit
                )!!
                if (apiResponse.success == true) {
                    apiResponse.data?.let {
                        // Returns whatever getUsers builds from the response data for the same
                        // page and limit that were requested.
                        return@withContext it.getUsers(page, limit)
                    }
                }
            } catch (ec: Exception) {
                ec.printStackTrace()
            }
            // Any failure gives an empty page, which callers see the same as a page with no users.
            return@withContext emptyList()
        }
    }

    override suspend fun fetchUsageStats(): FetchUsageStatsResponse? {
        // As in submitUsageData, the job is the block run on the IO dispatcher.
        return withContext(dispatcherProvider.io()) { fetchUsageStatsJob(this@W2ERepositoryImpl) }
    }
}
