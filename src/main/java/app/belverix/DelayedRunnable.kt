package app.belverix

import analytics.AnalyticsManager
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.SpinWheelActivity
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.wallet.WalletHelper

/**
 * Runnable that runs a screen's follow-up action chosen by kind, after a login or a delay. The
 * target must be the type that kind casts it to.
 */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // After login on the BTX screen: reload, so the access state is the new user's.
            11 -> (target as BtxFragment).viewModel.load()
            13 -> openWallet((target as GamesDiscoveryFragment).activity, "games_discovery")
            14 -> openWallet((target as EarnPrizesFragment).activity, "earn_prizes")
            15 -> {
                // The wheel has shown its result for a second: open the earned prize and close.
                val activity = target as SpinWheelActivity
                if (activity.isFinishing) return
                activity.prizesResponse?.let { response ->
                    IntentLauncher.openEarnedPrize(
                        activity,
                        EarnedPrizeActivity.PrizeArgs(
                            response, activity.args.lootbox,
                            activity.args.lootbox.videoUrl ?: "", "spin_wheel"
                        )
                    )
                }
                activity.finish()
            }
            16 -> openWallet((target as P2EHomeFragment).activity, "crypto_home")
        }
    }

    private fun openWallet(context: android.content.Context?, source: String) {
        if (context == null) return
        AnalyticsManager.logEvent("my_wallet_click", mapOf("source" to source))
        WalletHelper.showWallet(context, source)
    }
}
