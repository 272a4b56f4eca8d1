/*
 * Loads the widget list for one source screen and publishes it through result. fetchBannerWidgets
 * first reads any stored response from ApiCache under the source's key. It then requests the
 * repository on the IO scheduler and observes the reply on the main thread. Both paths end in
 * handleResponse, which turns each raw widget map into a typed model based on its type string. It
 * writes back to the cache only what came from the network, and it replaces FeedAdCache.feedAds
 * with the feed-ad entries.
 */
package tv.heyo.app.feature.glipping.viewmodel

import app.faq.FeedAdCache
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback2.ApiCache
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.banner.BannerWidgetData
import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import com.cyderen.base.data.models.banner.CarouselWidgetData
import com.cyderen.base.data.models.banner.FeedAdWidgetData
import com.cyderen.base.data.models.banner.WidgetsItem
import com.cyderen.base.data.models.streak.GlipLongestStreakResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.media3.logException
import app.logging.AppLogger
import app.media4.UiUtils
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import repository.BannerWidgetRepository
import app.search4.Resource
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class BannerWidgetViewModel(
  val source: String,
  private val bannerWidgetRepository: BannerWidgetRepository
) : ViewModel() {
  /**
   * Holds the network observer so that onCleared can dispose it and stop a late reply from
   * reaching handleResponse.
   */
  private val disposables = CompositeDisposable()

  private val mutableResult = MutableLiveData<Resource<BannerWidgetViewResponse>>()
  val result: LiveData<Resource<BannerWidgetViewResponse>> = mutableResult

  fun fetchBannerWidgets() {
    val cacheKey = toCacheKey(source)
    val cacheType = object : TypeToken<BannerWidgetResponse>() {}.type
    // A cached value is passed with fromCache true, so handleResponse publishes it but does not
    // store it again.
    ApiCache.fetchJson(cacheKey, cacheType) { handleResponse(it as BannerWidgetResponse, true) }

    val widgetsRequest = bannerWidgetRepository.getBannerWidgets(source).subscribeOn(IoSchedulers.io())
      .observeOn(AndroidSchedulers.mainThread()).singleOrError()
    // Errors are only printed: result is not set to an error state, so observers keep whatever the
    // cache already delivered.
    val observer = ConsumerSingleObserver<BannerWidgetResponse>(
      { handleResponse(it, false) },
      { it.printStackTrace() }
    )
    widgetsRequest.subscribe(observer)
    disposables.add(observer)
  }

  /**
   * Unknown or null types are dropped, and so is any widget whose data fails the cast or parse.
   * For example, the types banner, "x", and a feed-ad with bad data give a one-item list holding
   * the banner.
   */
  internal fun handleResponse(response: BannerWidgetResponse, fromCache: Boolean) {
    try {
      val widgetList = arrayListOf<WidgetsItem>()
      // widgets whose data can't be parsed are skipped
      response.widgets?.forEach { widgetItem ->
        when(widgetItem?.type) {
          "banner" -> {
            try {
              val bannerWidget = UiUtils.parseMapAs(BannerWidgetData::class.java, widgetItem.data as Map<String, Any?>) as BannerWidgetData
              widgetList.add(WidgetsItem(bannerWidget, "banner"))
            } catch (e: Exception) {
            }
          }
          "streak" -> {
            try {
              val streakWidget = UiUtils.parseMapAs(GlipLongestStreakResponse::class.java, widgetItem.data as Map<String, Any?>) as GlipLongestStreakResponse
              widgetList.add(WidgetsItem(streakWidget, "streak"))
            } catch (e: Exception) {
            }
          }
          "carousel" -> {
            try {
              val carouselWidget = UiUtils.parseMapAs(CarouselWidgetData::class.java, widgetItem.data as Map<String, Any?>) as CarouselWidgetData
              widgetList.add(WidgetsItem(carouselWidget, "carousel"))
            } catch (e: Exception) {
            }
          }
          "feed-ad" -> {
            try {
              val feedAdWidget = UiUtils.parseMapAs(FeedAdWidgetData::class.java, widgetItem.data as Map<String, Any?>) as FeedAdWidgetData
              widgetList.add(WidgetsItem(feedAdWidget, "feed-ad"))
            } catch (e: Exception) {
            }
          }
        }
      }
      val widgetResponse = BannerWidgetViewResponse(widgetList)
      // Data2 is posted even when every widget was dropped, so observers can receive an empty
      // list.
      mutableResult.value = Resource.Data2(widgetResponse)
      // add response to cache
      if (fromCache.not()) {
        // The raw response is stored rather than the parsed list, so a later cache read is parsed
        // again by this method.
        ApiCache.submitTransaction(response, toCacheKey(source), object : TypeToken<BannerWidgetResponse>() {}.type)
        AppLogger.LogTreeInstance.log("Data added in cache for ${toCacheKey(source)}")
      }

      val feedAdWidgets: List<WidgetsItem> = widgetList.filter { it.type == "feed-ad" }
      // This runs for cached and network responses alike, so the last response handled wins, and a
      // response with no feed-ad widgets clears the ads.
      FeedAdCache.feedAds = feedAdWidgets.map { it.data as FeedAdWidgetData }

    } catch (ex: Exception) {
      // A failure here can come after result was already set, for example during the cache write.
      ex.logException()
    }
  }

  companion object {
    /**
     * Every unrecognised source maps to the same "NA" key, so such sources share one cache entry.
     */
    fun toCacheKey(bannerSource: String): String {
      return when (bannerSource) {
        "explore" -> "banner_widgets_explore"
        "gallery" -> "banner_widgets_gallery"
        "group" -> "banner_widgets_group"
        else -> "NA"
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }
}
