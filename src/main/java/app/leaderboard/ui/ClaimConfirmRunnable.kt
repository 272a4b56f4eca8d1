/*
 * When run, opens the lootbox purchase confirmation through IntentLauncher, packing the lootbox
 * and its list position into LootBoxArgs tagged "claim_lootbox". It holds no state beyond its
 * three constructor values.
 */
package app.leaderboard.ui

import app.chat.callbacks.MultiCaseSupplier
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.leaderboard.views.ClaimLootboxActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.glip.IntentLauncher

class ClaimConfirmRunnable(
        private val activity: ClaimLootboxActivity,
        private val lootbox: Lootbox,
        private val position: Int
) : Runnable {

    override fun run() {
        IntentLauncher.showLootboxConfirmPurchase(activity, LootboxConfirmPurchaseDialog.LootBoxArgs(lootbox, "claim_lootbox", position), MultiCaseSupplier(activity, 5))
    }
}
