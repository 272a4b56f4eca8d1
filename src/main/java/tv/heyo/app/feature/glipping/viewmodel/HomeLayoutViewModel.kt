/*
 * Loads the home layout, publishes it through result, and keeps the network copy in ApiCache under
 * one fixed key. fetchHomeLayout starts the cache read and the repository request. A successful
 * reply is handed to CallbackDispatcher2 wrapped in Data2, while a failure sets Resource.Error
 * directly. handleResponse publishes what it receives and writes to the cache only when fromCache
 * is false.
 */
package tv.heyo.app.feature.glipping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback2.ApiCache
import app.callbacks5.ActionDispatcher
import app.callbacks5.CallbackDispatcher2
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.media3.logException
import app.logging.AppLogger
import repository.BannerWidgetRepository
import app.search4.Resource

class HomeLayoutViewModel(private val bannerWidgetRepository: BannerWidgetRepository): ViewModel() {

  /**
   * Holds the network subscription, which onCleared disposes so that no reply arrives after the
   * ViewModel is gone.
   */
  private val disposables = CompositeDisposable()

  private val mutableResult = MutableLiveData<Resource<HomeLayoutResponse>>()
  val result: LiveData<Resource<HomeLayoutResponse>> = mutableResult

  /** Shows the cached layout first (ActionDispatcher 8), then the server's (CallbackDispatcher2 8), which is cached. */
  fun fetchHomeLayout() {
    ApiCache.fetchJson(HOME_LAYOUT_CACHE_KEY, object : TypeToken<HomeLayoutResponse>() {}.type, ActionDispatcher(this, 8))
    disposables.add(
      bannerWidgetRepository.getHomeLayout()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ CallbackDispatcher2(this, 8).invoke(Resource.Data2(it)) }, { mutableResult.value = Resource.Error(Exception(it)) })
    )
  }

  internal fun handleResponse(response: HomeLayoutResponse, fromCache: Boolean) {
    try {
      // Result is set before the cache write, so a failed write leaves the layout shown and is
      // only logged.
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
     * Unlike the banner keys, this key does not depend on any source, so every caller shares one
     * cache entry.
     */
    const val HOME_LAYOUT_CACHE_KEY = "home_layout"
  }

  override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }
}
