/*
 * Holds three LiveData streams for the screen: payers, the leaderboard and a paged list of user
 * scores, each loaded through W2EApi inside viewModelScope. Score paging keeps page and
 * userScoresJob across calls, so repeated calls append pages until an empty one marks the end. The
 * first score row is built from the leaderboard's first entry, so the leaderboard must be set by
 * fetchP2EHome or showCachedLeaderboard before the first score page loads.
 */
package tv.heyo.app.feature.w2e.viewmodel

import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback2.ApiCache
import com.cyderen.base.data.models.w2e.LeaderboardData
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.data.models.w2e.TaskRequestBody
import com.cyderen.base.data.models.w2e.UserScoreData
import com.cyderen.base.data.models.w2e.UserWinData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.prefs.UserPrefs
import app.media4.UiUtils.exceptionHandler
import app.w2e.W2EApi

class W2EViewModel(private val w2ERepository: W2EApi) : ViewModel() {
    private val _payers = MutableLiveData<List<Payer>>()
    val payers: LiveData<List<Payer>> = _payers

    private val _leaderboard = MutableLiveData<List<LeaderboardData>>()
    val leaderboard: LiveData<List<LeaderboardData>> = _leaderboard

    /**
     * Starts as an empty mutable list that getUserLeaderBoard mutates in place and then reassigns
     * to notify observers.
     */
    private val _userScores = MutableLiveData<MutableList<UserScoreData>>(mutableListOf())
    val userScores: LiveData<MutableList<UserScoreData>> = _userScores

    /**
     * Next page to request, starting at 1; -1 means an empty page was returned.
     */
    private var page: Int = 1

    /**
     * The running score fetch, kept so overlapping calls can be dropped and a reset can cancel it.
     */
    private var userScoresJob: Job? = null

    /**
     * Appends the next page of count scores; reset true cancels any fetch, clears the list and
     * restarts at page 1, while null acts as false. Example: after pages 1 and 2 return rows page
     * is 3, an empty page 3 sets it to -1, and later calls return at once until a reset.
     */
    fun getUserLeaderBoard(userId: String, count: Int, reset: Boolean?) {
        if (reset == true) {
            userScoresJob?.cancel()
            page = 1
            _userScores.value?.clear()
        }
        if (page == -1) {
            // we've reached the end
            return
        }
        // A call made while a fetch is running is ignored, not queued.
        if (userScoresJob?.isActive == true) {
            return
        }
        userScoresJob = viewModelScope.launch(exceptionHandler) {
            val data = w2ERepository.fetchUserScores(userId, page, count)
            val value = userScores.value as MutableList<UserScoreData>

            // show user rank data at the top
            if (value.isEmpty() && UserPrefs.userId.isNotEmpty()) {
                // The cast and index need a non-empty leaderboard already set.
                val userRank: UserWinData? = (leaderboard.value as List<LeaderboardData>)[0].userWinningData
                if (userRank != null) {
                    var profilePhoto = UserPrefs.userPic
                    if (profilePhoto.isBlank()) {
                        // Without a stored picture, a profile-image URL is built from the user id.
                        profilePhoto = "https://be.backend.example/api/v1/profile-image/" + "${UserPrefs.userId}/"
                    }
                    value.add(
                        UserScoreData(
                            userId = UserPrefs.userId,
                            profilePic = profilePhoto,
                            score = userRank.score,
                            name = UserPrefs.userName + " (you)",
                            email = UserPrefs.userEmail,
                            rank = userRank.rank
                        )
                    )
                }
            }
            // The user's own row is added even when the first page comes back empty.
            if (data.isNotEmpty()) {
                value.addAll(data)
                page++
            } else {
                // no more data
                page = -1
            }
            // Reassigning the same list instance is what makes observers see the change.
            _userScores.value = value
        }

    }

    /** Shows the cached play-to-earn leaderboard until [fetchP2EHome] brings the current one. */
    fun showCachedLeaderboard(cached: Any?) {
        (cached as List<LeaderboardData>?)?.let { _leaderboard.value = it }
    }

    /** Loads the play-to-earn leaderboard (the repository caches it for [showCachedLeaderboard]). */
    suspend fun fetchP2EHome() {
        // postValue lets this run from any dispatcher.
        _leaderboard.postValue(w2ERepository.fetchLeaderboard())
    }

    fun initPayers(location: String?, status: String?) {
        val payerListKey = "w2e_payer_list"
        val obj = PayerListType().type
        // The cached list shows first and is then replaced by the fresh fetch; a null cache result
        // is set as it is.
        ApiCache.fetchJson(payerListKey, obj) { cached: Any? ->
            _payers.setValue(cached as List<Payer>?)
        }
        viewModelScope.launch(exceptionHandler) {
            _payers.value = w2ERepository.fetchPayers(location, status)
        }
    }

    /**
     * Logs an analytics event with the error on failure; on success, refreshes payers only when
     * canRefreshPayers is true, then invokes callback.
     */
    fun submitTask(
        requestBody: TaskRequestBody, canRefreshPayers: Boolean?, callback: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch(exceptionHandler) {
            val (success, errorMsg) = w2ERepository.submitTask(requestBody)
            if (!success) {
                AnalyticsManager.logEvent(
                    "task_submit_error", mapOf(
                        "task_type" to requestBody.type,
                        "task_id" to requestBody.taskId,
                        "error_type" to errorMsg
                    )
                )
            } else {
                // successfully submit task and referesh payers
                if (canRefreshPayers == true) {
                    // Refetches with empty location and status, not the filters given to
                    // initPayers.
                    val payers = w2ERepository.fetchPayers("", "")
                    _payers.value = payers
                }
            }
            callback.invoke(success, errorMsg)
        }
    }
}
