/*
 * Acts as one listener for three callback interfaces, with kind choosing the host screen in each.
 * Menu clicks go to the tip leaderboard for 6 and the profile otherwise; refresh goes to the BTX
 * web fragment for 8 and the wallet browser otherwise; hashtag selection goes to publish for 10
 * and comments otherwise. The target is cast to that screen, so a kind paired with the wrong
 * target throws ClassCastException. The menu handler returns true only for item IDs it handles and
 * false for the rest.
 */
package app.dispatch5

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks5.CallbackDispatcher2
import coroutines.CoroutineLauncher
import app.follow.SearchType
import app.media3.logException
import dispatchers.AppDispatchers
import app.navigation2.findNavController
import app.profile.ui.ActionToFavorites
import app.profile.ui.LogOutContinuation
import app.profile.ui.ProfileReportCallback
import app.profile.ui.ReportUserContinuation
import com.google.zxing.integration.android.IntentIntegrator
import com.cyderen.base.widget.socialedit.SocialViewHelper
import com.cyderen.base.widget.socialedit.SocialViewListeners
import glip.gg.R
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.w2e.ui.game.BTXWebFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.valrolin.CommentsFragment
import tv.heyo.app.wallet.WalletWebBrowserActivity

/**
 * Shared callback implementation; [kind] selects which behaviour runs for [target].
 */
class DelegatingCallback(
    val target: Any?,
    val kind: Int
) : PopupMenu.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    SocialViewListeners.HashtagListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (kind) {
            6 -> {
                return (target as TipLeaderboardFragment).run {
                    // The item is force-unwrapped here, so a null item throws, whereas the profile
                    // branch treats null as unhandled.
                    when (item!!.itemId) {
                        // Each BTX option sets the label, banner and filter, then refreshes the
                        // list and logs the choice.
                        R.id.btx_type_locked -> {
                            (binding!!.btnAllTime as AppCompatTextView).text = "Locked BTX"
                            binding!!.ivRewardBanner.setImageResource(R.drawable.ic_btx_coin_locked)
                            filterType = TipLeaderboardViewModel.LeaderboardSection.LOCKED
                            // filterType must be assigned before refreshList so the reload uses
                            // the newly chosen section.
                            refreshList()
                            AnalyticsManager.logEvent("tip_leaderboard_btx_click", mapOf("type" to "locked"))
                        }
                        R.id.btx_type_unlocked -> {
                            (binding!!.btnAllTime as AppCompatTextView).text = "Unlocked BTX"
                            binding!!.ivRewardBanner.setImageResource(R.drawable.ic_btx_coin_unlocked)
                            filterType = TipLeaderboardViewModel.LeaderboardSection.UNLOCKED
                            refreshList()
                            AnalyticsManager.logEvent("tip_leaderboard_btx_click", mapOf("type" to "unlocked"))
                        }
                        R.id.btx_type_combined -> {
                            (binding!!.btnAllTime as AppCompatTextView).text = "BTX"
                            binding!!.ivRewardBanner.setImageResource(R.drawable.ic_btx_coin)
                            filterType = TipLeaderboardViewModel.LeaderboardSection.COMBINED
                            refreshList()
                            AnalyticsManager.logEvent("tip_leaderboard_btx_click", mapOf("type" to "combined"))
                        }
                        else -> {
                            // This returns from onMenuItemClick itself, skipping the true below.
                            return false
                        }
                    }
                    // Reached only after one of the three matched branches.
                    true
                }
            }
            else -> {
                return (target as ProfileFragment).run {
                    // A null item yields a null ID, which falls to the else branch and returns
                    // false.
                    when (item?.itemId) {
                        // The report runs on the view model's scope on the main dispatcher; the
                        // flag passed is true here and false for unreport, and each sends its
                        // result to a different callback.
                        R.id.menu_btn_report -> viewModel.let { model ->
                            CoroutineLauncher.launch(
                                model.viewModelScope,
                                AppDispatchers.Main
                            ) { ReportUserContinuation(model, true) { CallbackDispatcher2(this@run, 15).invoke(it) }.reportUser() }
                        }
                        R.id.menu_btn_unreport -> viewModel.let { model ->
                            CoroutineLauncher.launch(
                                model.viewModelScope,
                                AppDispatchers.Main
                            ) { ReportUserContinuation(model, false) { ProfileReportCallback(this@run, 1).invoke(it) }.reportUser() }
                        }
                        // Logout is launched on the background dispatcher, unlike the report
                        // actions.
                        R.id.menu_btn_logout -> viewModel.let { model ->
                            CoroutineLauncher.launch(
                                model.viewModelScope,
                                AppDispatchers.background
                            ) { LogOutContinuation(model).logOut() }
                        }
                        // Opens favorites for the user whose profile is shown.
                        R.id.menu_btn_favorites -> findNavController().navigate(ActionToFavorites(userId = profileArgs.userId))
                        R.id.menu_btn_desktop_login -> {
                            // zxing's IntentIntegrator builds the scan intent (CaptureActivity by
                            // default) and starts it for a result on this fragment.
                            val integrator = IntentIntegrator.forSupportFragment(this)
                            integrator.setPrompt(getString(R.string.scan_qr_ggtv_desktop))
                            integrator.setCameraId(0)
                            integrator.setBeepEnabled(false)
                            // With this on, the scan result also carries the path of the saved
                            // barcode image.
                            integrator.setBarcodeImageEnabled(true)
                            // The scan result comes back to this fragment as an activity result.
                            integrator.initiateScan()
                        }
                        else -> return false
                    }

                    true
                }
            }
        }
    }

    /**
     * Pull-to-refresh reloads the hosted page; a null webView makes the reload a no-op.
     */
    override fun onRefresh() {
        when (kind) {
            8 -> {
                (target as BTXWebFragment).run {
                    (binding!!.webViewWrapper as GGTVWebViewWrapper).webView?.reload()
                    // Makes the run block yield Unit, so the when branch has no other value.
                    Unit
                }
            }
            else -> {
                (target as WalletWebBrowserActivity).run {
                    (binding.webViewWrapper as GGTVWebViewWrapper).webView?.reload()
                    Unit
                }
            }
        }
    }

    override fun onHashtagSelected(helper: SocialViewHelper, hashtag: CharSequence) {
        when (kind) {
            10 ->{
                (target as PublishFragment).run {
                    // The length is checked before trimming: "ab" is ignored, while "ab " passes
                    // with length 3 and searches "ab".
                    if (hashtag.length > 2) {
                        sharedViewModel.search(hashtag.toString().trim(), SearchType.HASHTAGS)
                    }
                }
            }
            else -> {
                (target as CommentsFragment).run {
                    if (hashtag.length > 2) {
                        interactionViewModel.search(hashtag.toString().trim(), SearchType.HASHTAGS)
                    }
                }
            }
        }
    }
}
