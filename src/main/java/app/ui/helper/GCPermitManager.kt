/*
 * Asks the wallet's gc-permit web page to sign a permit for an amount and returns the signature
 * through a callback. fetchGCPermit builds a WebView from the given context and attaches a client
 * to it. In that client, onPageFinished injects the native support script and calls the page's
 * getGCPermit once. The page then navigates to a permit_complete URL, and onPageStarted hands its
 * signature query parameter to callback. The single webView field is replaced on every call.
 */
package app.ui.helper

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media3.WebViewHelper
import glip.gg.BuildConfig
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GCPermitManager {
    /**
     * Shared by fetchGCPermit and the client callbacks; each new fetch overwrites it.
     */
    private var webView: WebView? = null

    fun fetchGCPermit(context: Context, amount: String, callback: (String?) -> Unit) {
        webView = WebView(context)
        // Autofill is kept out of the page; the setting exists from API 26.
        if (Build.VERSION.SDK_INT >= 26) webView!!.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        WebViewHelper.setUpWebViewWithoutActivity(context, webView!!)

        val webUrl = BuildConfig.WALLET_URL + "wallet-gc-permit/"

        // True until getGCPermit has been requested, then cleared, so later finishes of a matching
        // URL do not send the request again.
        var hasPageLoaded = true
        webView!!.webViewClient = (object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // This method is called automatically when the URL finishes loading
                WebViewHelper.injectNativeSupportScript(webView!!)
                if (hasPageLoaded && url.contains("wallet-gc-permit", false)) {
                    hasPageLoaded = false
                    // Escape the amount so it cannot leave the JavaScript string literal
                    val safeAmount = amount.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\%")
                    webView!!.loadUrl("javascript: getGCPermit('" + safeAmount + "')")
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The signature arrives as a query parameter on the navigation the page starts
                // after signing.
                if (url.contains("permit_complete", false)) {
                    val uri = Uri.parse(url)
                    val signature = uri.getQueryParameter("signature")
                    Log.d("GCPermitManager", "signature fetched")
                    // A missing parameter and the literal text "null" both give callback(null);
                    // only a real signature is posted to the main dispatcher, while null is
                    // delivered directly.
                    if (signature != "null" && signature != null) {
                        GlobalScope.launch(Dispatchers.Main) {
                            callback(signature)
                        }
                    } else {
                        callback(null)
                    }
                }
            }

            // A failed main-frame load is reported to callback as a missing signature.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Subresource failures are ignored; after a main-frame error, a later
                // permit_complete can still call callback again.
                if (request.isForMainFrame) callback(null)
            }
        })
        Log.d("GCPermitManager", "loading web url")
        // Loading starts only after the client is attached, so the first page events reach it.
        webView!!.loadUrl(webUrl)
    }
}
