/*
 * Adapts one target object to several Android and library callback interfaces, casting target on
 * each call to the type that callback needs. Purchase queries report through a (Boolean, String)
 * function target. Swipe-refresh checks and reloads go to the tournament, social feed or P2E
 * fragments. Fullscreen changes set the activity orientation, and tab setup labels the favorites
 * tabs. An instance only works for the callbacks whose cast matches its target; the others fail
 * with a ClassCastException.
 */
package app.dispatch5

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayout
import app.selvedex.ui.GcManager
import events.EventBus
import app.prefs.UserPrefs
import glip.gg.R
import tv.heyo.app.feature.btx.BtxTournamentFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.profile.view.favorite.FavoritesFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper

/**
 * One adapter for many callback interfaces. Target must have the type the invoked callback casts
 * to, and kind is read only by onRefresh().
 */
class CallbackAdapter(target: Any, kind: Int):
  PurchasesResponseListener,
  SwipeRefreshLayout.OnChildScrollUpCallback,
  com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener,
  TabLayoutMediator.TabConfigurationStrategy,
  SwipeRefreshLayout.OnRefreshListener {

  val target: Any

  /**
   * Selects the refresh handled in [onRefresh]:
   * 9: SocialFeedFragment refreshes its feed.
   * other: P2EWebFragment reloads its web view.
   */
  val kind: Int

  /**
   * Restores purchases. With an OK (0) response and a non-empty list, it grants premium when a
   * lifetime purchase is present, sends each unacknowledged purchase to GcManager, and reports
   * success. An empty list or any other response code reports false with a message.
   */
  override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
    val callback = target as (Boolean, String) -> Unit
    if (billingResult.responseCode == 0) {
      if (purchases.isNotEmpty()) {
        // When lifetime premium is found, the callback runs twice: first with the restore message,
        // then with "Success" below.
        if (GcManager.hasLifetimePremium(purchases)) {
          UserPrefs.setPremium(true)
          EventBus.post(47)
          callback.invoke(true, "Premium restored successfully")
        }
        purchases.forEach {
          if (!it.isAcknowledged) {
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

  /**
   * Blocks the pull-to-refresh gesture while the tournament web view is scrolled below its top. A
   * missing web view counts as scrollY 0, so refresh is allowed; a null fragment binding throws.
   */
  override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
    val fragment = target as BtxTournamentFragment
    val binding = fragment.binding!!
    val webViewWrapperBinding = binding.webViewWrapper
    val wrapper = webViewWrapperBinding as GGTVWebViewWrapper
    val webView: View? = wrapper.webView
    val view =
      ((webView?.scrollY) ?: 0) > 0
    return view
  }

  override fun onRefresh() {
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

  /**
   * Positions 0 to 2 get the clips, music and hashtags labels from the fragment's resources, and
   * any other position gets empty text.
   */
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    tab.setText(
      when (position) {
        0 -> (target as FavoritesFragment).getString(R.string.clips)
        1 -> (target as FavoritesFragment).getString(R.string.music)
        2 -> (target as FavoritesFragment).getString(R.string.hashtags)
        else -> ""
      }
    )
  }

  init {
    this.target = target
    this.kind = kind
  }
}
