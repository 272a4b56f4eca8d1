/*
 * Gates a lootbox claim. With no connected wallet it shows a toast and stops. Otherwise it logs a
 * click event and hands the coin cost to CoinGate, along with a ClaimConfirmRunnable for the same
 * lootbox and position.
 */
package app.leaderboard.ui

import analytics.AnalyticsManager
import app.callbacks7.showToast
import glip.gg.R
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.leaderboard.views.ClaimLootboxActivity
import tv.heyo.app.glip.CoinGate
import tv.heyo.app.wallet.WalletHelper

class ClaimLootboxRunnable(
        private val activity: ClaimLootboxActivity,
        private val lootbox: Lootbox,
        private val position: Int
) : Runnable {

    override fun run() {
        if (!WalletHelper.isWalletConnected()) {
            activity.showToast(activity.getString(R.string.wallet_not_found_setup_wallet), 0)
            return
        }
        AnalyticsManager.logEvent("claim_lootbox_click", mapOf("lootbox_id" to lootbox.id, "type" to lootbox.type) as Map<String, Any>)
        // A null coin price is passed as 0.
        CoinGate.ensureCoinsOrBuy(activity, lootbox.coins ?: 0, "claim_lootbox", ClaimConfirmRunnable(activity, lootbox, position))
    }
}
