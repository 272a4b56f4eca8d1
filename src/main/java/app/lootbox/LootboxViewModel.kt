/*
 * Holds the lootbox screen's state and starts its network work on the IO dispatcher. Available
 * loots and claim results go out through LiveData. A failed or empty answer is posted as null, and
 * so is an uncaught exception through the attached handlers, so observers get one failure signal.
 * videoPath starts at a bundled raw video and is replaced by the video coroutine with a cached or
 * downloaded file, whose location comes from getVideoFilePath.
 */
package app.lootbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api2.UserApi
import app.download.DownloadRepository
import glip.gg.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.HeyoApplication
import tv.heyo.app.data.model.lootbox.AvailableLootsResponse
import tv.heyo.app.data.model.lootbox.ClaimLootboxResponse
import java.io.File

class LootboxViewModel(
  val userService: UserApi,
  val downloadRepository: DownloadRepository
) : ViewModel() {
  private val _availableLoots = MutableLiveData<AvailableLootsResponse?>()
  val availableLoots: LiveData<AvailableLootsResponse?> = _availableLoots
  
  /**
   * This default plays until a cached or downloaded video is found, and it uses the
   * android.resource scheme so it plays straight from the app package.
   */
  var videoPath = "android.resource://${HeyoApplication.getInstance2().packageName}/${R.raw.shake_box}"
  /**
   * Keys are video ids, and each id names both the download URL and the cached file
   * lootbox_<id>.mp4.
   */
  val videoUrls = mapOf(
    2 to "https://assets.example/loots/box/box_2.mp4",
    3 to "https://assets.example/loots/box/box_3.mp4",
    1 to "https://assets.example/loots/box/box_1.mp4"
  )
  
  /**
   * Logs the failure and clears the available loots, so a crash in fetchAvailableLoots reaches
   * observers the same way as an empty answer.
   */
  private inner class LootboxErrorHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(
      context: CoroutineContext,
      exception: Throwable
    ) {
      exception.printStackTrace()
      _availableLoots.postValue(null)
    }
  }
  
  fun fetchAvailableLoots() {
    viewModelScope.launch(Dispatchers.IO + LootboxErrorHandler()) {
      val body = userService.getAvailableLoots()
      if (body.success != true || body.data == null) {
        _availableLoots.postValue(null)
        return@launch
      }
      _availableLoots.postValue(body.data)
    }
  }
  
  /** The loot won by the last openLootbox call, or null when the claim failed. */
  val claimedLoot = MutableLiveData<ClaimLootboxResponse?>()

  fun openLootbox() {
    viewModelScope.launch(Dispatchers.IO + LiveDataErrorHandlerAlt(claimedLoot)) {
      claimPrizeCoroutine(this@LootboxViewModel, claimedLoot)
    }
  }

  /**
   * Posts the current user's claimed loots as EventsStatus.Response; a failed or empty answer is
   * posted as EventsStatus.Error.
   */
  suspend fun fetchMyPrizes(result: MutableLiveData<tv.heyo.app.feature.lootbox.EventsStatus>) {
    val body = userService.getClaimedLoots(tv.heyo.app.feature.chat.getCurrentUserId())
    val data = body.data
    result.postValue(
      if (body.success == true && data != null) tv.heyo.app.feature.lootbox.EventsStatus.Response(data)
      else tv.heyo.app.feature.lootbox.EventsStatus.Error(Exception(body.message))
    )
  }

  /** Picks a cached box-opening video and downloads one more that is missing. */
  suspend fun startVideoWithDelay() = boxOpeningVideoCoroutine(this)

  companion object {
    // Creates the Lootbox folder under the app cache when it is missing, so the downloader can
    // write to the returned path directly.
    internal fun getVideoFilePath(viewModel: LootboxViewModel, videoId: String): String {
      val context = HeyoApplication.getInstance2()
      val cacheDir = context.cacheDir.absolutePath + "/Lootbox"
      val videoCacheDir = File(cacheDir)
      if (!videoCacheDir.exists()) {
        videoCacheDir.mkdirs()
      }
      return "${videoCacheDir.absolutePath}/${"lootbox".replace("\\s+", "")}_$videoId.mp4"
    }
  }
}
