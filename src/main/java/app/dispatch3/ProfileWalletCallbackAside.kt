// Branches of ProfileWalletCallback that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.dispatch3

import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dispatch5.CallbackAdapter
import app.listeners.BtxTournamentWebViewClient
import app.media3.WebViewHelper
import app.prefs.UserPrefs
import tv.heyo.app.feature.btx.BtxTournamentFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.util.WebViewPreload

object ProfileWalletCallbackAside {
    /**
     * Only kinds 9 and 15 do anything; any other kind leaves the when without effect. arg is never
     * read.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            9 -> {
                val fragment = tavern as BtxTournamentFragment

                // Returns before any cookie or web view work when the fragment has no activity or
                // is not active.
                if (fragment.activity == null || !fragment.isFragmentActive()) return

                // Two cookies are set on BASE_URL, each a plain "name=value" string; with user id
                // 42 the first one is "userId=42".
                val tokenCookie = "userId=${UserPrefs.getUserId()}"
                val userTokenCookie = "token=${UserPrefs.getToken()}"

                // The cookies go in before setupWebView and loadUrl, so they are already stored
                // when the first request to BASE_URL is made.
                CookieManager.getInstance().setCookie(fragment.BASE_URL, tokenCookie);
                CookieManager.getInstance().setCookie(fragment.BASE_URL, userTokenCookie);

                fragment.setupWebView()
                val webView = fragment.binding!!.webViewWrapper.webView
                fragment.webView = webView

                // With no web view, only setError runs and the client and refresh wiring are
                // skipped. loadUrl below runs on both paths.
                if (webView == null) {
                    fragment.setError()
                } else {
                    fragment.webSupportHandler = WebViewHelper.setUpWebView(
                        webView,
                        fragment.requireActivity() as AppCompatActivity,
                        fragment.viewLifecycleOwner.lifecycle
                    )
                    // The client is assigned after setUpWebView returns, so this one is the client
                    // left in place.
                    fragment.webView!!.webViewClient = BtxTournamentWebViewClient(fragment)

                    fragment.binding!!.swipeRefreshView.setOnChildScrollUpCallback(CallbackAdapter(fragment, 5))
                    fragment.binding.refreshLayout.setOnRefreshListener(androidx.camera.core.impl.w_2(fragment, 5))
                }
                WebViewPreload.loadUrl(
                    fragment.webView,
                    fragment.BASE_URL!!,
                    fragment.lifecycleScope
                )
            }

            // Each run shows one entry of prizeNames and schedules progressHideRunnable three
            // seconds later.
            15 -> {
                tavern as EarnPrizesFragment
                val prizeNamesList = tavern.prizeNames

                try {

                    // With no list, the method returns before the ticker is touched or anything is
                    // posted.
                    if (prizeNamesList == null) return
                    // Wraps the index back to the start once it passes the last entry. With 3
                    // names and prizeCountCache at 3, it becomes 0 and the first name shows.
                    if (tavern.prizeCountCache > prizeNamesList.size - 1) tavern.prizeCountCache = 0

                    val earnedPrizeBinding = tavern.binding
                    earnedPrizeBinding.prizeTicker.setText(prizeNamesList[tavern.prizeCountCache])

                    // Advances past the name just shown. The check above brings it back into range
                    // before the next read.
                    tavern.prizeCountCache++

                    // total time is 3 seconds
                    tavern.tickerHandler.postDelayed(tavern.progressHideRunnable, 3000)

                } catch (e: Exception) {
                    // An exception thrown before postDelayed is only printed, so no delayed post
                    // is made on that run.
                    e.printStackTrace()
                }
            }

        }
    }
}
