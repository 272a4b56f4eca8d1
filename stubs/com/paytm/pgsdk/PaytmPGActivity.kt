// Stand-in for the Paytm payment SDK's checkout screen (com.paytm.pgsdk, not served here), not the library:
// a plain stand-in with no payment service. Every payment it is started for ends unpaid: the screen closes at once
// and the app's payment listener is told the transaction was cancelled. Only a test's own call to
// setTestResponse may make the next payment report a response instead.
package com.paytm.pgsdk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.WebView
import androidx.annotation.VisibleForTesting

open class PaytmWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)

class PaytmPGActivity : Activity() {
    lateinit var mWebView: PaytmWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebView = PaytmWebView(this)
        val listener = payment.paytm.PaymentListenerHolder.getInstance().listener
        val response = testResponse
        testResponse = null
        if (response != null) listener?.onTransactionResponse(response) else listener?.onTransactionCancelled()
        finish()
    }

    /** The OTP in an SMS body: its first run of 4 to 8 digits, or the body itself when there is none. */
    fun extractOtp(sms: String): String = Regex("\\b\\d{4,8}\\b").find(sms)?.value ?: sms

    companion object {
        private var testResponse: Bundle? = null

        @VisibleForTesting
        @JvmStatic
        fun setTestResponse(response: Bundle?) {
            testResponse = response
        }
    }
}
