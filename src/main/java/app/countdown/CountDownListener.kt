package app.countdown

import app.media3.show
import cn.iwgang.countdownview.CountdownView
import tv.heyo.app.feature.lootbox.OpenLootboxFragment

/**
 * Ends the lootbox screen's wait for the next loot (callbacks4.CallbackDispatcher2 kind 12 starts
 * the countdown): the available loots are fetched again, so the open button comes back.
 */
class CountDownListener(val fragment: OpenLootboxFragment) : CountdownView.OnCountdownEndListener {
    override fun onEnd(cv: CountdownView?) {
        if (fragment.isAdded) {
            fragment.binding?.progressBar?.show()
            fragment.viewModel.fetchAvailableLoots()
        }
    }
}
