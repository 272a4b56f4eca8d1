package app.selvedex.ui

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingListener(
    private val onConnected: (() -> Unit)?
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.v("GLIP_INAPP", "Billing service connected")
            GcManager.billingReady = true
            onConnected?.invoke()
        } else {
            Log.v("GLIP_INAPP", "Billing connection error")
        }
    }

    override fun onBillingServiceDisconnected() {
        GcManager.billingReady = false
        Log.v("GLIP_INAPP", "Billing service disconnected")

    }
}
