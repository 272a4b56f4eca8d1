package app.leaderboard.prizes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.download.DownloadRepository
import app.media3.ConsumableEvent
import app.media4.UiUtils

import kotlinx.coroutines.launch

import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.model.PrizesHomePageResponse
import tv.heyo.app.feature.leaderboard.model.PrizesTickerResponse

/**
 * Holds the prize screen state; the functions in this package read and write its internal fields.
 */
class PrizesViewModel(
    internal val repository: PrizesRepository,
    internal val downloadRepository: DownloadRepository,
) : ViewModel() {

    /** Saves the image at [imageUrl] under [fileName] and hands its Uri (null on failure) to [callback]. */
    suspend fun downloadImage(imageUrl: String, fileName: String, callback: (android.net.Uri?) -> Unit) =
        downloadImage(callback, this, imageUrl, fileName)


    // Lootbox prizes

    internal val mutableLootboxPrizes = MutableLiveData<ConsumableEvent<LootboxPrizesResponse?>>()
    /** Each claim's answer (null when it failed), handled once: a screen that observes again sees no old answer. */
    val lootboxPrizes: MutableLiveData<ConsumableEvent<LootboxPrizesResponse?>> = mutableLootboxPrizes

    // Prizes

    internal val mutablePrizes = MutableLiveData<List<MyPrize>>(arrayListOf())
    /**
     * Starts as an empty ArrayList, so getMyPrizes can cast it and append to it.
     */
    val prizes: MutableLiveData<List<MyPrize>> = mutablePrizes

    // Home Page (lootbox and prizes)

    internal val mutableHomePage = MutableLiveData<PrizesHomePageResponse>()
    val homePage: MutableLiveData<PrizesHomePageResponse> = mutableHomePage

    // ticker

    internal val mutableTicker = MutableLiveData<PrizesTickerResponse>()
    val ticker: MutableLiveData<PrizesTickerResponse> = mutableTicker

    /**
     * Empty until a page loads, then the cursor returned with the latest page, possibly null.
     */
    var lastId: String? = ""

    // The screens' calls, run through the functions of this package.

    suspend fun claimLootbox(lootboxId: String, prizeId: String?) = claimLootboxFromViewModel(lootboxId, prizeId)

    suspend fun claimPrizeLootbox(spinId: String) = claimPrizeLootboxFromViewModel(spinId)

    suspend fun getMyPrizes(pageSize: Int) = app.leaderboard.prizes.getMyPrizes(this, pageSize)

    fun getPrizeLootbox(lootboxId: String) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            app.leaderboard.prizes.getPrizeLootbox(this@PrizesViewModel, lootboxId)
        }
    }

    fun getPrizesHome() {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            repository.loadHomePage()?.let {
                mutableHomePage.postValue(it)
            }
        }
    }
}
