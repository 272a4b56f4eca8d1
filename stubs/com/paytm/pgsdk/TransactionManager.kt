// Stand-in for the Paytm payment SDK's order and transaction starter (com.paytm.pgsdk, not served here), not the
// library: there is no Paytm app or payment service behind it. A started transaction opens the stand-in checkout
// (PaytmPGActivity), which ends every payment unpaid by telling the app's listener it was cancelled.
package com.paytm.pgsdk

import android.app.Activity
import android.content.Intent
import payment.paytm.PaymentListener
import payment.paytm.PaymentListenerHolder

/** The order a transaction is started for; every value is required except the amount. */
class PaytmOrder(orderId: String, txnToken: String, amount: String?, callbackUrl: String) {
    val requestParamMap: HashMap<String, String?> = hashMapOf(
        "ORDER_ID" to orderId,
        "TXN_TOKEN" to txnToken,
        "TXN_AMOUNT" to amount,
        "CALLBACK_URL" to callbackUrl
    )

    init {
        require(orderId.isNotEmpty()) { "Invalid orderId" }
        require(txnToken.isNotEmpty()) { "Invalid txnToken" }
        require(callbackUrl.isNotEmpty()) { "Invalid callbackurl" }
    }
}

class TransactionManager(val order: PaytmOrder, val callback: PaymentListener) {
    var appInvokeEnabled = false
        private set

    fun setAppInvokeEnabled(enabled: Boolean) {
        appInvokeEnabled = enabled
    }

    /**
     * No Paytm app can be invoked here (that path would answer [requestCode] through onActivityResult), so the
     * checkout screen is opened instead; its answer reaches [callback].
     */
    fun startTransaction(activity: Activity, requestCode: Int) {
        PaymentListenerHolder.getInstance().listener = callback
        val intent = Intent(activity, PaytmPGActivity::class.java)
            .putExtra("orderId", order.requestParamMap["ORDER_ID"])
            .putExtra("txnToken", order.requestParamMap["TXN_TOKEN"])
        activity.startActivity(intent)
    }
}
