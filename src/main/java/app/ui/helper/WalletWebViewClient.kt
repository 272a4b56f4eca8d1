/*
 * Drives the wallet activity's WebView. When a page finishes while webReady is false, it sends the
 * device orientation and injects the native support script. On the wallet-android page it also
 * posts the transaction or signing request chosen by walletArgs.action. Page starts are checked
 * for a loggedOut host, which disconnects the wallet and finishes the activity. Load errors on the
 * base URL and host-lookup failures set webReady, which stops that setup on later finishes. Every
 * finished load also stops the swipe-refresh spinner.
 */
package app.ui.helper

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.room.UiActionTask
import org.json.JSONObject
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.belverix.ChatClickListener
import app.media3.VideoCacheWebViewClient
import app.media3.WebViewHelper
import tasks.SwitchRunnable
import tv.heyo.app.wallet.WalletActivity
import tv.heyo.app.wallet.WalletHelper

class WalletWebViewClient(private val activity: WalletActivity) :
    VideoCacheWebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        activity.onDragStart()
        if (!activity.webReady) {
            activity.onDragStart()
            // Falls back to portrait when resources or configuration is null; landscape sends
            // callbackCurrentOrientation('2').
            val orientation = activity.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            activity.webView?.loadUrl("javascript: callbackCurrentOrientation('$orientation')")
            WebViewHelper.injectNativeSupportScript(activity.webView!!)

            // Exact string match with WalletHelper.pageUrl's result; other pages get only
            // orientation and script.
            if (url == WalletHelper.pageUrl("https://wallet.example/wallet-android/")) {
                // Each known action sets sessionActive before posting; an unknown action posts
                // nothing. Posting runs the page call after this callback returns.
                when (activity.walletArgs.action) {
                    "sendTx" -> {
                        Log.d(activity.logTag, "requesting sendTx")
                        WalletActivity.sessionActive = true
                        // Same call shape as signTx (tasks.SwitchRunnable), under the page's send function.
                        activity.webView?.post {
                            // JSONObject.quote escapes and double-quotes each value, so chain id
                            // 137 is sent as "137".
                            activity.webView?.loadUrl("javascript: walletSendTx(" + JSONObject.quote("${activity.walletArgs.input}") + ", 'YOUR_APP_ID', " + JSONObject.quote("${WalletHelper.chainId}") + ")")
                        }
                    }
                    "signTx" -> {
                        Log.d(activity.logTag, "requesting signTx")
                        WalletActivity.sessionActive = true
                        activity.webView?.post(SwitchRunnable(activity, 14))
                    }
                    "signMessage" -> {
                        Log.d(activity.logTag, "requesting signMessage")
                        WalletActivity.sessionActive = true
                        activity.webView?.post(UiActionTask(activity, 15))
                    }
                    "signPersonalMessage" -> {
                        Log.d(activity.logTag, "requesting signPersonalMessage")
                        WalletActivity.sessionActive = true
                        activity.webView?.post(ChatClickListener(activity, 15))
                    }
                }
            }
        }

        val binding = activity.binding
        (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Keyed on activity.baseUrl, not the starting url, so every navigation while on the wallet
        // page calls onDragStart.
        if (activity.baseUrl == WalletHelper.pageUrl("https://wallet.example/wallet-android/")) {
            activity.onDragStart()
        }

        val uri = Uri.parse(url)
        if (uri.host == "loggedOut") {
            Log.d("CacheInterceptorWebViewClient", "web logged out, internal logout requested")
            WalletHelper.disconnectWallet()
            activity.finish()
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        val requestUrl = request.url
        if (requestUrl != null && activity.baseUrl == request.url.toString()) {
            activity.webReady = true
        } else if (error.errorCode == -2) {
            activity.webReady = true
        }
    }

    /**
     * Older overload used by the platform before API 23, applying the same rule to failingUrl.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (activity.baseUrl == failingUrl || errorCode == -2) {
            activity.webReady = true
        }
    }
}
