/*
 * Logs a lootbox item tap, then passes the item's coin price to CoinGate under "prizes_home".
 * Along with the price goes a LootboxActionRunnable carrying the lootbox, its position, action
 * code 1 and the fragment.
 */
package app.leaderboard.ui

import analytics.AnalyticsManager
import app.leaderboard.LootboxActionRunnable
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.glip.CoinGate

class PrizeClickRunnable(
        private val position: Int,
        private val lootbox: Lootbox,
        private val fragment: EarnPrizesFragment
) : Runnable {

    override fun run() {
        AnalyticsManager.logEvent("lootbox_item_click", mapOf("lootbox_id" to lootbox.id, "type" to lootbox.type) as Map<String, Any>)
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val activity = fragment.requireActivity()

        CoinGate.ensureCoinsOrBuy(activity, lootbox.coins
                ?: 0, "prizes_home", LootboxActionRunnable(lootbox, position, 1, fragment))
    }
}
