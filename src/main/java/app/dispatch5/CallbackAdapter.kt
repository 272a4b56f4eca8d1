package app.dispatch5

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.d_2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonIOException
import app.selvedex.ui.GcManager
import app.checks.LiveDataUtils
import events.EventBus
import app.futures.ListenableFutureCompat
import app.json.RefreshCallback
import app.mediautil.ValueConsumer
import app.prefs.UserPrefs
import app.listeners3.ErrorCallback
import color.CurveFunction
import color.CurveParams
import glip.gg.R
import tv.heyo.app.feature.btx.BtxTournamentFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.customview.RichContentEditText
import tv.heyo.app.feature.profile.view.favorite.FavoritesFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import kotlin.math.pow

/**
 * One adapter for many callback interfaces. Target must have the type the invoked callback casts
 * to, and kind is read only by d().
 */
class CallbackAdapter(target: Any, kind: Int):
  ListenableFutureCompat.Resolver<Void>,
  CurveFunction,
  ValueConsumer<Any?>,
  RefreshCallback,
  SwipeRefreshLayout.e_2,
  com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener,
  RichContentEditText.Callback,
  com.google.android.material.tabs.e_2.b_2,
  SwipeRefreshLayout.f_2, ErrorCallback {

  val target: Any

  /**
   * Selects the refresh handled in [d]:
   * 9: SocialFeedFragment refreshes its feed.
   * other: P2EWebFragment reloads its web view.
   */
  val kind: Int

  override fun onQueryPurchasesResponse(billingResult: d_2, purchases: List<Purchase>) {
    val callback = target as (Boolean, String) -> Unit
    // A response code of 0 counts as success. Any other code reports an error without looking at
    // the purchases.
    if (billingResult.a == 0) {
      if (purchases.isNotEmpty()) {
        // With a lifetime purchase the callback runs twice, first with "Premium restored
        // successfully" and then with "Success".
        if (GcManager.hasLifetimePremium(purchases)) {
          UserPrefs.setPremium(true)
          EventBus.post(47)
          callback.invoke(true, "Premium restored successfully")
        }
        purchases.forEach {
          // A missing "acknowledged" field defaults to true, so such a purchase is not sent for
          // acknowledgement.
          if (!it.c.optBoolean("acknowledged", true)) {
            GcManager.ackPurchaseToServer(it)
          }
        }
        callback.invoke(true, "Success")
      } else {
        callback.invoke(false, "No purchases found")
      }
    } else {
      callback.invoke(false, "Error restoring purchases")
    }
  }

  override fun accept(t: Any?) {
    val exception = target as Exception?
    val obj = t as com.google.android.exoplayer2.drm.b_2.a_2?
    obj!!.e(exception)
  }

  override fun setReleaseCompleter(completer: ListenableFutureCompat.Completer<Void>): Any {
    val camera: CameraImpl = target as CameraImpl
    LiveDataUtils.checkState(
      "Camera can only be released once, so release completer should be null on creation.",
      camera.releaseCompleter == null
    )
    camera.releaseCompleter = completer
    return "Release[camera=$camera]"
  }

  /**
   * Returns true only when the web view is scrolled below its top. A null web view counts as
   * scroll 0.
   */
  override fun c(parent: SwipeRefreshLayout): Boolean {
    val fragment = target as BtxTournamentFragment
    val binding = fragment.binding!!
    val webViewWrapperBinding = binding.webViewWrapper
    val wrapper = webViewWrapperBinding as GGTVWebViewWrapper
    val webView: View? = wrapper.webView
    val view =
      ((webView?.scrollY) ?: 0) > 0
    return view
  }

  override fun d() {
    when (kind) {
      9 -> {
        val fragment = target as SocialFeedFragment
        fragment.refreshFeed()
      }
      else -> {
        val fragment = target as P2EWebFragment
        val webViewWrapper = fragment.binding!!.webViewWrapper as GGTVWebViewWrapper
        val webView = webViewWrapper.webView
        webView?.reload()
      }
    }
  }

  override fun onFullscreen(fullscreen: Boolean) {
    val fragment: ViewMediaFragment = target as ViewMediaFragment
    if (fullscreen) {
      fragment.requireActivity().requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
    } else {
      fragment.requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }
  }

  override fun f(tab: TabLayout.g_2, position: Int) {
    tab.a(
      when (position) {
        // Positions above 2 get an empty tab title.
        0 -> (target as FavoritesFragment).getString(R.string.clips)
        1 -> (target as FavoritesFragment).getString(R.string.music)
        2 -> (target as FavoritesFragment).getString(R.string.hashtags)
        else -> ""
      }
    )
  }

  override fun applyCurve(input: Double): Double {
    val params = target as CurveParams
    val result: Double
    // Piecewise curve. At or above threshold it uses a power, below it a line. For example, scale
    // 1, offset 0, gamma 2, powerOffset 0 and input 3 give 9. With slope 2 and linearOffset 1,
    // input 0.5 gives 2.
    if (input >= params.threshold) {
      result = (params.scale * input + params.offset).pow(params.gamma) + params.powerOffset
    } else {
      result = params.slope * input + params.linearOffset
    }
    return result
  }

  override fun throwJsonError(): Any {
    val message = target as String
    // Always throws, so no value is ever returned.
    throw JsonIOException(message)
  }

  init {
    this.target = target
    this.kind = kind
  }
}
