/*
 * Writes its first Double to creditsText with two decimals, e.g. 12.5 shows "12.50 credits";
 * BalanceListener posts it via runOnUiThread.
 */
package app.vocal.call

import tv.heyo.app.ui.vocal.VocalCallActivity

class CreditsUpdateRunnable(
    val activity: VocalCallActivity,
    val deducted: Double,
    rate: Double
) : Runnable {
    override fun run() {
        activity.binding.creditsText.text =
            String.format("%.2f credits", deducted)
    }
}
