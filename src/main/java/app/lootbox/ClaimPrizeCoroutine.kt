/*
 * Claims loots through the view model's user service and posts the outcome to the LiveData.
 */
package app.lootbox

import androidx.lifecycle.MutableLiveData
import tv.heyo.app.data.model.lootbox.ClaimLootboxResponse

suspend fun claimPrizeCoroutine(viewModel: LootboxViewModel, resultLiveData: MutableLiveData<ClaimLootboxResponse?>) {
    val response = viewModel.userService.claimLoots()
    if (response.success == true && response.data != null) {
        resultLiveData.postValue(response.data!!)
    } else {
        // Success false or null, or a null payload, posts null here.
        resultLiveData.postValue(null)
    }
}
