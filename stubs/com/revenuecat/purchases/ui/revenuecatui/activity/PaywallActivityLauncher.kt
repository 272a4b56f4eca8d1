// Stand-in for RevenueCat's paywall launcher (com.revenuecat:purchases-ui), whose POM Maven cannot read here.
// No paywall is shown and nothing is bought: launch() answers Cancelled.
package com.revenuecat.purchases.ui.revenuecatui.activity

import androidx.activity.ComponentActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

sealed class PaywallResult {
    object Cancelled : PaywallResult()
    class Purchased(val customerInfo: CustomerInfo) : PaywallResult()
    class Restored(val customerInfo: CustomerInfo) : PaywallResult()
    class Error(val error: PurchasesError) : PaywallResult()
}

interface PaywallResultHandler {
    fun onActivityResult(result: PaywallResult)
}

class PaywallActivityLauncher(
    private val activity: ComponentActivity,
    private val resultHandler: PaywallResultHandler
) {
    fun launch() {
        activity.runOnUiThread { resultHandler.onActivityResult(PaywallResult.Cancelled) }
    }
}
