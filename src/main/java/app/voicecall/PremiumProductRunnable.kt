package app.voicecall

import app.listeners.ViewClickDispatcher
import app.media3.hide
import app.media3.show
import app.selvedex.ui.GcManager
import tv.heyo.app.ui.BuyPremiumActivity

/**
 * Runs on the UI thread once the premium product's details have loaded (DeferredAction kind 9):
 * the buy views replace the progress bar and the buy button starts the purchase of that product.
 * With no product details nothing changes.
 */
class PremiumProductRunnable(private val activity: BuyPremiumActivity) : Runnable {
    override fun run() {
        val product = GcManager.productDetailsList.firstOrNull() ?: return
        activity.binding.progressBar.hide()
        activity.binding.buyContainer.show()
        activity.binding.buyProductContainer.show()
        activity.binding.btnBuyNow.setOnClickListener(ViewClickDispatcher(11, activity, product))
    }
}
