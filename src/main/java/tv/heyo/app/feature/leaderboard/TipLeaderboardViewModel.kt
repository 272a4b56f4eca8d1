/*
 * Fetches the tip leaderboard for one type (earners or tippers) in a single request and splits it
 * into locked, unlocked and combined lists, each published through its own LiveData. Each list
 * begins with the current user's row when that section of the response carries it, followed by the
 * section's entries ranked by position from 1. There is no paging, and each successful call
 * replaces all three lists with new ones. A result other than Success posts nothing.
 */
package tv.heyo.app.feature.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.leaderboard.TipLeaderBoardUserData
import com.cyderen.base.data.models.leaderboard.TipLeaderboardResponse
import app.media4.UiUtils
import feed.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import leaderboard.LeaderboardUserItem
import tv.heyo.app.feature.chat.getCurrentDisplayName

class TipLeaderboardViewModel(private val userRepository: UserDataSource) : ViewModel() {

	enum class TipLeaderboardType(val value: String) {
		EARNERS("earners"),
		TIPPERS("tippers")
	}

	enum class LeaderboardSection(val value: String) {
		COMBINED("combined"),
		UNLOCKED("unlocked"),
		LOCKED("locked")
	}

	private val mutableUnlocked = MutableLiveData<List<LeaderboardUserItem>>(mutableListOf())
	val unlockedLeaderboard = mutableUnlocked as LiveData<List<LeaderboardUserItem>>

	private val mutableLocked = MutableLiveData<List<LeaderboardUserItem>>(mutableListOf())
	val lockedLeaderboard = mutableLocked as LiveData<List<LeaderboardUserItem>>

	private val mutableCombined = MutableLiveData<List<LeaderboardUserItem>>(mutableListOf())
	val combinedLeaderboard = mutableCombined as LiveData<List<LeaderboardUserItem>>

	fun fetchLeaderboards(type: TipLeaderboardType) {
		viewModelScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
			val result: NetworkResult<TipLeaderboardResponse> =
				userRepository.getTipLeaderboard(type.value)
			if (result is NetworkResult.Success) {
				val data = result.data
				val locked = mutableListOf<LeaderboardUserItem>()
				data.leaderboardLocked.userData?.let {
					// Inserting at 0 into the still-empty list puts the user's own row ahead of
					// the ranked entries.
					locked.add(0, toUserItem(it, LeaderboardSection.LOCKED.value))
				}
				// Rank is the position within this section only, so the first entry is "1" whether
				// or not a user row precedes it.
				data.leaderboardLocked.leaderboard.mapIndexed { index, it ->
					locked.add(
						LeaderboardUserItem(
							data.users[it.userId]?.getDisplayName() ?: "",
							data.users[it.userId]?.pictureUri ?: "",
							it.userId ?: "",
							(index + 1).toString(),
							it.score ?: "-",
							LeaderboardSection.LOCKED.value
						)
					)
				}

				val unlocked = mutableListOf<LeaderboardUserItem>()
				data.leaderboardUnlocked.userData?.let {
					unlocked.add(0, toUserItem(it, LeaderboardSection.UNLOCKED.value))
				}
				data.leaderboardUnlocked.leaderboard.mapIndexed { index, it ->
					unlocked.add(
						LeaderboardUserItem(
							data.users[it.userId]?.getDisplayName() ?: "",
							data.users[it.userId]?.pictureUri ?: "",
							it.userId ?: "",
							(index + 1).toString(),
							it.score ?: "-",
							LeaderboardSection.UNLOCKED.value
						)
					)
				}

				val combined = mutableListOf<LeaderboardUserItem>()
				data.leaderboardCombined.userData?.let {
					combined.add(0, toUserItem(it, LeaderboardSection.COMBINED.value))
				}
				data.leaderboardCombined.leaderboard.mapIndexed { index, it ->
					combined.add(
						LeaderboardUserItem(
							data.users[it.userId]?.getDisplayName() ?: "",
							data.users[it.userId]?.pictureUri ?: "",
							it.userId ?: "",
							(index + 1).toString(),
							it.score ?: "-",
							LeaderboardSection.COMBINED.value
						)
					)
				}
				// All three lists are posted after all of them are built, so observers receive the
				// same response's sections together.
				mutableLocked.postValue(locked)
				mutableUnlocked.postValue(unlocked)
				mutableCombined.postValue(combined)
			}
		}
	}

	/**
	 * btxType is passed through unchanged as the row's section tag.
	 */
	private fun toUserItem(it: TipLeaderBoardUserData, btxType: String): LeaderboardUserItem {
		val avatar = if (app.prefs.UserPrefs.userPic.isBlank()) "https://api.backend.example/api/v1/profile-image/${app.prefs.UserPrefs.userId}/" else app.prefs.UserPrefs.userPic
		return LeaderboardUserItem(
			"${getCurrentDisplayName()} (you)",
			avatar,
			it.userId ?: "",
			if (it.rank != "-1") {
				// A rank of "-1" from the server, or a missing rank, is shown as "NA".
				it.rank ?: "NA"
			} else {
				"NA"
			},
			it.score ?: "-",
			btxType
		)
	}
}
