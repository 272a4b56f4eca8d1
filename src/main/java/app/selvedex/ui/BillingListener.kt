package app.selvedex.ui

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

import events.EventBus
import glip.gg.R
import tv.heyo.app.HeyoApplication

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
            // Posted on the main loop: a device with no store answers during startConnection, before the
            // screen that asked has subscribed.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                EventBus.post(37, Triple(false, HeyoApplication.getInstance().getString(R.string.error_starting_purchase),
                    "Billing unavailable ${billingResult.responseCode}"))
                // As GcManager's failures do: 37 for the coin sheet, 48 for the premium screen.
                EventBus.post(48)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        GcManager.billingReady = false
        Log.v("GLIP_INAPP", "Billing service disconnected")

    }
}
