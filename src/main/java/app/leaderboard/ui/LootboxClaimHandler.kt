/*
 * Click handler for a lootbox row. It routes through requireLogin with source "claim_lootbox" and
 * passes the run method of a fresh ClaimLootboxRunnable as the action.
 */
package app.leaderboard.ui

import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.leaderboard.views.ClaimLootboxActivity

class LootboxClaimHandler(private val activity: ClaimLootboxActivity) : (Lootbox, Int) -> Unit {

    override fun invoke(lootbox: Lootbox, position: Int) {
        requireLogin(activity, "claim_lootbox", ClaimLootboxRunnable(activity, lootbox, position)::run)
    }
}
