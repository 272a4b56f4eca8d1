package app.chat.callbacks

import tv.heyo.app.feature.leaderboard.views.ClaimLootboxActivity

/**
 * Runs after the lootbox of the claim screen was bought (ClaimConfirmRunnable, kind 5): the
 * claimed box is used up, so the claim screen closes.
 */
class MultiCaseSupplier(private val activity: ClaimLootboxActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
