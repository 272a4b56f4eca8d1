/*
 * Handles clicks on the P2E home screen, chosen by action. Action 0 logs an install event, opens
 * the leaderboard's download link in a browser, flags the fragment for an install refresh and
 * records the app name in the stored comma-separated install list. Any other action only logs a
 * banner click.
 */
package app.clicks

import android.view.View
import app.media3.openUrlInBrowser
import app.prefs.PrefStore
import app.prefs.UserPrefs
import analytics.AnalyticsManager
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment

class P2EHomeActionListener(private val fragment: P2EHomeFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // When downloadLink is null, an empty string is passed to openUrlInBrowser.
                AnalyticsManager.logEvent("install_game_click", mapOf(
                    "leaderboard_id" to fragment.leaderboardId,
                    "source" to "crypto_home"
                ))

                // install game
                openUrlInBrowser(
                    fragment.requireContext(),
                    fragment.leaderboardData.downloadLink ?: ""
                )

                // save app name to the stored install tasks
                fragment.needsInstallRefresh = true
                // The app name is only stored when it is non-null and non-empty.
                fragment.leaderboardData.appLocationData?.name.takeIf { !it.isNullOrEmpty() }?.let { lastScannedAppName ->
                    PrefStore.putValue(UserPrefs.getP2eInstallTasks()
                        .split(",")
                        .mapNotNull { it.trim().takeIf { it.isNotEmpty() } }
                        .toMutableSet()
                        .apply {
                            // Stored text is split, trimmed and stripped of blanks into a set, so
                            // repeats collapse. For example, "a, b,,c" plus "d" becomes "a,b,c,d",
                            // and adding "a" again leaves the list unchanged.
                            add(lastScannedAppName)
                        }
                        .filter { it.isNotEmpty() }
                        .joinToString(","), "p2e_install_tasks")
                }
            }
            else -> {
                // Handle banner click
                AnalyticsManager.logEvent("prize_pool_banner_click", mapOf(
                    "leaderboard_id" to fragment.leaderboardId,
                    "source" to "crypto_home"
                ))
            }
        }
    }
}
