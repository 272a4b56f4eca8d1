/*
 * Loads claimed loots without a user id and posts them, or posts null when the response is
 * unsuccessful or empty.
 */
package app.lootbox

import androidx.lifecycle.MutableLiveData
import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse

internal suspend fun fetchAllPrizesCoroutine(
  viewModel: LootboxViewModel,
  liveData: MutableLiveData<ClaimedLootsResponse?>,
) {
  val body = viewModel.userService.getClaimedLoots(null)
  if (body.success != true || body.data == null) {
    liveData.postValue(null)
    return
  }
  liveData.postValue(body.data)
}
