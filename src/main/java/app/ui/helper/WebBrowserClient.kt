/*
 * Drives the wallet browser page through WalletWebBrowserActivity: after each page finishes it
 * injects the activity's script file and, while pageLoaded is false, a base64 wallet script.
 * Errors on the base URL or with code -2 set pageLoaded to true, which stops the wallet script
 * from being added on later pages, and both error overloads apply the same rule.
 */
package app.ui.helper

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import tv.heyo.app.wallet.WalletWebBrowserActivity

class WebBrowserClient(private val activity: WalletWebBrowserActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        activity.injectScriptFile()
        if (!activity.pageLoaded) {
            activity.injectScriptFile()
            // An exception from the script load, including a null webView, is printed and the
            // refresh updates below still run.
            try {
                // Adds the base64-encoded wallet script to the page head as a module
                activity.webView!!.loadUrl(
                    "javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var script = document.createElement('script');" +
                            "script.type = 'module';" +
                            "script.innerHTML = window.atob('${activity.walletScript}');" +
                            "parent.appendChild(script)" +
                            "})()"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Stops the pull-to-refresh spinner after every finished page.
        activity.binding.swipeRefreshLayout.isRefreshing = false
        activity.binding.swipeRefreshLayout.updateForPage(url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        if (request.url != null && activity.BASE_URL == request.url.toString()) {
            activity.pageLoaded = true
        } else if (error.errorCode == -2) {
            activity.pageLoaded = true
        }
    }

    /**
     * Older overload for platforms that report errors this way; it matches the same URL or error
     * code.
     */
    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (activity.BASE_URL == failingUrl || errorCode == -2) {
            activity.pageLoaded = true
        }
    }

}
