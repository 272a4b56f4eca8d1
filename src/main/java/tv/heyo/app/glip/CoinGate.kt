/*
 * Runs the given action only when the stored coin balance covers the cost; otherwise it shows a
 * short notice and may open a coin purchase dialog for the given package.
 */
package tv.heyo.app.glip

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.selvedex.ui.GcManager
import glip.gg.R
import app.prefs.UserPrefs

object CoinGate {
    @JvmStatic
    fun ensureCoinsOrBuy(activity: FragmentActivity, amountNeeded: Int, packageId: String, onSufficient: Runnable) {
        val coins = UserPrefs.gcBalance
        // An equal balance counts as enough, so a balance of 50 against a cost of 50 runs the
        // action at once.
        if (coins >= amountNeeded) {
            onSufficient.run()
        } else {
            Toast.makeText(activity.applicationContext, activity.getString(R.string.dont_have_glip_coins), Toast.LENGTH_SHORT).show()
            // The purchase dialog opens only when product details are loaded and the billing
            // client exists and is ready; otherwise the user sees only the toast, and any
            // exception while showing the dialog is swallowed.
            if (GcManager.productDetailsList.isNotEmpty()) {
                val billingClient = GcManager.billingClient
                if (billingClient != null && billingClient.isReady) {
                    try {
                        IntentLauncher.showGcBuyDialog(activity, GCBuyDialogFragment.GcBuyArgs(activity.getString(R.string.no_gc_buy_more), packageId, type = "gc"))
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }
}
