package tv.heyo.app.feature.glipping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback2.ApiCache
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.media3.logException
import app.logging.AppLogger
import repository.BannerWidgetRepository
import app.search4.Resource

class HomeLayoutViewModel(private val bannerWidgetRepository: BannerWidgetRepository): ViewModel() {

  private val disposables = CompositeDisposable()

  private val mutableResult = MutableLiveData<Resource<HomeLayoutResponse>>()
  val result: LiveData<Resource<HomeLayoutResponse>> = mutableResult

  /**
   * Only a response with fromCache false is written to the cache, so a cached copy is never
   * written back.
   */
  internal fun handleResponse(response: HomeLayoutResponse, fromCache: Boolean) {
    try {
      mutableResult.value = Resource.Data2(response)
      // add response to cache
      if (fromCache.not()) {
        ApiCache.submitTransaction(response, HOME_LAYOUT_CACHE_KEY, object : TypeToken<HomeLayoutResponse>() {}.type)
        AppLogger.LogTreeInstance.log("Data added in cache for $HOME_LAYOUT_CACHE_KEY")
      }
    } catch (ex: Exception) {
      logException(ex)
    }
  }

  companion object {
    /**
     * Fixed key, so every instance reads and writes the same single cache entry.
     */
    const val HOME_LAYOUT_CACHE_KEY = "home_layout"
  }

  override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }
}
