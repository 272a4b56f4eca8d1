/*
 * Posts the current user's claimed loots to the given LiveData, or null when success is not true
 * or the data is missing.
 */
package app.lootbox

import androidx.lifecycle.MutableLiveData
import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse
import tv.heyo.app.feature.chat.getCurrentUserId

internal suspend fun fetchMyPrizesCoroutine(
  viewModel: LootboxViewModel,
  liveData: MutableLiveData<ClaimedLootsResponse>,
) {
  val body = viewModel.userService.getClaimedLoots(getCurrentUserId())
  if (body.success != true || body.data == null) {
    liveData.postValue(null)
    return
  }
  liveData.postValue(body.data)
}
