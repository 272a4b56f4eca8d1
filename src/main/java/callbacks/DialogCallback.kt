package callbacks

import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment

/**
 * Runs after a lootbox bought from the prizes home (LootboxActionRunnable): the prizes home
 * reloads when it resumes. Kind 1 is the only one the app builds.
 */
class DialogCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        EarnPrizesFragment.pendingLoad = true
    }
}
