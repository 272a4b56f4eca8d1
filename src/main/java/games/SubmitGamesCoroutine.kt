/*
 * Collects the ids of the listed games whose package has foreground time in the last 360 days,
 * then redeems them as one code through the fragment's session provider. On success it refetches
 * the games. The result message is toasted on the main thread. The fragment's pendingRefresh flag
 * is cleared on both the empty path and the submitted path.
 */
package games

import android.app.usage.UsageStatsManager
import app.callbacks7.showFragmentToast
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.games.GameItem
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import app.w2e.W2EApi

suspend fun submitGames(items: List<GameItem>, fragment: GamesDiscoveryFragment, usageStatsManager: UsageStatsManager){
    // Usage stats are queried again for every item; the window is 1000 ms × 60 × 60 × 24 × 30 ×
    // 12, which is 360 days.
    val gameIds = items.fold(arrayListOf<String>()){list, item ->
        val usageStatsList = usageStatsManager.queryAndAggregateUsageStats(
            System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30 * 12,
            System.currentTimeMillis()
        )
        val usageTime = usageStatsList[item.game.packageInfo?.name]
        // A null package name or a missing stats entry counts as 0 ms, so that game is left out.
        if ((usageTime?.totalTimeInForeground ?: 0L) > 0L) {
            list.add(item.game.id)
        }
        list
    }
    if (gameIds.isEmpty()){
        withContext(Dispatchers.Main) {
            val message = fragment.getString(R.string.not_played_new_game)
            fragment.showFragmentToast(message)
        }
        fragment.pendingRefresh = false
        return
    }
    val service = fragment.sessionProvider
    // The ids go as one string joined with ", ", e.g. "a, b".
    val (success, message) = service.redeemCode(gameIds.joinToString())
    if (success) {
        fragment.fetchGames()
    }
    withContext(Dispatchers.Main) {
        fragment.showFragmentToast(message)
    }
    fragment.pendingRefresh = false
}
