/*
 * Routes two P2E home buttons through a login check. Action 0 logs a play event first, and any
 * other value is treated as the wallet button.
 */
package app.clicks

import android.view.View
import tasks.SwitchRunnable
import app.belverix.DelayedRunnable
import analytics.AnalyticsManager
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment

class P2EHomeClickListener(private val fragment: P2EHomeFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Each branch hands requireLoginFromFragment an event name and a runnable built from
            // the fragment and a code: 9 for play, 16 for wallet.
            0 -> {
                // Handle play button click
                AnalyticsManager.logEvent("play_game_click", mapOf(
                    "leaderboard_id" to fragment.leaderboardId,
                    "source" to "crypto_home"
                ))

                // play game
                requireLoginFromFragment(fragment, "p2e_play_click", SwitchRunnable(fragment, 9))
            }
            else -> {
                // wallet
                requireLoginFromFragment(fragment, "wallet_click", DelayedRunnable(fragment, 16))
            }
        }

    }
}
