/*
 * Holds three paged leaderboards (daily, weekly and monthly), each made of a LiveData list and a
 * page cursor. loadLeaderboard reposts a period's cached rows, or calls fetchFromNetwork when that
 * period has no rows and is not exhausted. fetchFromNetwork requests the cursor's page on the IO
 * dispatcher and builds the rows. It then switches to Main, appends the rows to the list object
 * already held by the LiveData, advances the cursor or sets it to -1, and reposts the list. The
 * clear methods reset the cursor and empty that list in place, so the next load starts again from
 * page 0.
 */
package tv.heyo.app.feature.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.leaderboard.LeaderBoardUserData
import app.media4.UiUtils
import feed.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import leaderboard.LeaderboardUserItem
import tv.heyo.app.feature.chat.getCurrentDisplayName

class LeaderboardViewModel(private val userRepository: UserDataSource) : ViewModel() {

	enum class Period(val value: String) {
		DAILY("daily"),
		WEEKLY("weekly"),
		MONTHLY("monthly")
	}

	private val mutableMonthly = MutableLiveData<List<LeaderboardUserItem>>(mutableListOf())
	val monthlyLeaderboard = mutableMonthly as LiveData<List<LeaderboardUserItem>>
	/**
	 * Zero-based page index sent to the repository; -1 marks the period as exhausted.
	 */
	private var monthlyPage = 0

	private val mutableDaily = MutableLiveData<List<LeaderboardUserItem>>(mutableListOf())
	val dailyLeaderboard = mutableDaily as LiveData<List<LeaderboardUserItem>>
	private var dailyPage = 0

	private val mutableWeekly = MutableLiveData<List<LeaderboardUserItem>>(mutableListOf())
	val weeklyLeaderboard = mutableWeekly as LiveData<List<LeaderboardUserItem>>
	private var weeklyPage = 0

	/**
	 * Rows requested per page; also used to turn a row's position into an absolute rank.
	 */
	private val pageSize = 20

	/** Starts the period over from its first page (the tab is tapped again): cursor and cached rows. */
	fun clearDailyOffset() {
		// The list is emptied in place rather than replaced, because the fetch code later casts
		// and appends to this same instance.
		dailyPage = 0
		(dailyLeaderboard.value as MutableList<LeaderboardUserItem>).clear()
	}

	fun clearWeeklyOffset() {
		weeklyPage = 0
		(weeklyLeaderboard.value as MutableList<LeaderboardUserItem>).clear()
	}

	fun clearMonthlyOffset() {
		monthlyPage = 0
		(monthlyLeaderboard.value as MutableList<LeaderboardUserItem>).clear()
	}

	fun loadLeaderboard(filter: Period) {
		when (filter) {
			Period.DAILY -> {
				val list = dailyLeaderboard.value as MutableList<LeaderboardUserItem>
				// Only the first page is fetched here; when rows are cached they are reposted so
				// observers re-emit them.
				if (list.isEmpty() && dailyPage != -1) {
					fetchFromNetwork(filter)
				} else {
					mutableDaily.postValue(list)
				}
			}
			Period.WEEKLY -> {
				val list = weeklyLeaderboard.value as MutableList<LeaderboardUserItem>
				if (list.isEmpty() && weeklyPage != -1) {
					fetchFromNetwork(filter)
				} else {
					mutableWeekly.postValue(list)
				}
			}
			Period.MONTHLY -> {
				val list = monthlyLeaderboard.value as MutableList<LeaderboardUserItem>
				if (list.isEmpty() && monthlyPage != -1) {
					fetchFromNetwork(filter)
				} else {
					mutableMonthly.postValue(list)
				}
			}
		}

	}

	/**
	 * Public so callers can request the next page directly; each call fetches one page for one
	 * period.
	 */
	fun fetchFromNetwork(filter: Period) {
		viewModelScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
			// Captured before the cursor changes on Main, so ranks use the page that was actually
			// requested.
			var page: Int
			// A page of -1 means the last fetch returned nothing, so no further request is made
			val result = when (filter) {
				Period.DAILY -> {
					// With an exhausted cursor the result is null, which is not Success, so the
					// coroutine ends without posting.
					val response = if (dailyPage != -1) userRepository.getLeaderboard(Period.DAILY.value, dailyPage, pageSize) else null
					page = dailyPage
					response
				}
				Period.MONTHLY -> {
					val response = if (monthlyPage != -1) userRepository.getLeaderboard(Period.MONTHLY.value, monthlyPage, pageSize) else null
					page = monthlyPage
					response
				}
				Period.WEEKLY -> {
					val response = if (weeklyPage != -1) userRepository.getLeaderboard(Period.WEEKLY.value, weeklyPage, pageSize) else null
					page = weeklyPage
					response
				}
			}
			if (result is NetworkResult.Success) {
				val data = result.data
				val list = mutableListOf<LeaderboardUserItem>()
				data.leaderboard.map {
					list.add(
						LeaderboardUserItem(
							data.users[it.userId]?.getDisplayName() ?: "",
							data.users[it.userId]?.pictureUri ?: "",
							it.userId ?: "",
							(page * pageSize + (data.leaderboard.indexOf(it) + 1)).toString(),
							it.score ?: "-"
						)
					)
				}
				// List mutation and cursor updates run on Main.
				withContext(Dispatchers.Main) { when (filter) {
					Period.DAILY -> {
						val leaderboardList = dailyLeaderboard.value as MutableList<LeaderboardUserItem>
						// The current user's own row is placed first, only on the first fill and
						// only when a user id is stored and the response carries that user's data.
						if (leaderboardList.isEmpty() && app.prefs.UserPrefs.userId.isNotEmpty()) {
							data.userData?.let {
								leaderboardList.add(currentUserItem(it))
							}
						}
						// An empty page sets the cursor to -1, which stops later fetches and later
						// loads for this period.
						if (list.isNotEmpty()) {
							leaderboardList.addAll(list)
							dailyPage++
						} else {
							dailyPage = -1
						}

						// The same list instance is posted again after being mutated.
						mutableDaily.postValue(leaderboardList)
					}
					Period.WEEKLY -> {
						val leaderboardList = weeklyLeaderboard.value as MutableList<LeaderboardUserItem>
						if (leaderboardList.isEmpty() && app.prefs.UserPrefs.userId.isNotEmpty()) {
							data.userData?.let {
								leaderboardList.add(currentUserItem(it))
							}
						}
						if (list.isNotEmpty()) {
							leaderboardList.addAll(list)
							weeklyPage++
						} else {
							weeklyPage = -1
						}
						mutableWeekly.postValue(leaderboardList)
					}
					Period.MONTHLY -> {
						val leaderboardList = monthlyLeaderboard.value as MutableList<LeaderboardUserItem>
						if (leaderboardList.isEmpty() && app.prefs.UserPrefs.userId.isNotEmpty()) {
							data.userData?.let {
								leaderboardList.add(currentUserItem(it))
							}
						}
						if (list.isNotEmpty()) {
							leaderboardList.addAll(list)
							monthlyPage++
						} else {
							monthlyPage = -1
						}
						mutableMonthly.postValue(leaderboardList)
					}
				} }
			}
		}

	}

	/**
	 * Builds the user's pinned row: the display name tagged "(you)", the stored picture or a
	 * profile-image URL built from the user id, and the server's rank and score with "-" for null.
	 */
	private fun currentUserItem(it: LeaderBoardUserData): LeaderboardUserItem {
		val avatar = if (app.prefs.UserPrefs.userPic.isBlank()) "https://api.backend.example/api/v1/profile-image/${app.prefs.UserPrefs.userId}/" else app.prefs.UserPrefs.userPic
		return LeaderboardUserItem(
			"${getCurrentDisplayName()} (you)",
			avatar,
			it.userId ?: "",
			it.rank ?: "-",
			it.score ?: "-"
		)
	}
}
