/*
 * Drives a WebViewActivity's page lifecycle. On page finish it either ends the drag state when the
 * activity is already ready, or starts it, reports the orientation to the page and injects the
 * native support script. In both cases it stops and updates the swipe-refresh for the URL. Page
 * starts run the activity's injectJs, and load errors can flip isReady.
 */
package app.web.chrome

import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media3.WebViewHelper
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.widget.WebViewSwipeRefreshLayout

class WebPageClient(private val activity: WebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        if (activity.isReady) {
            activity.onDragStop()
        } else {
            activity.onDragStart()
            val webViewActivity = activity
            // Falls back to portrait when resources or configuration are null. The orientation
            // goes to the page as its integer, e.g. 2 for landscape.
            val orientation = webViewActivity.getResources()?.getConfiguration()?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            val callbackCurrentOrientationUrl = "javascript: callbackCurrentOrientation('${orientation}')"
            webViewActivity.webView?.loadUrl(callbackCurrentOrientationUrl)
            WebViewHelper.injectNativeSupportScript(activity.webView!!)
        }
        val activity2 = activity
        (activity2.binding.swipeRefresh as WebViewSwipeRefreshLayout).setRefreshing(false)
        val activity3 = activity
        (activity3.binding.swipeRefresh as WebViewSwipeRefreshLayout).updateForPage(url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (!activity.injectJs.isNullOrEmpty()) {
            Log.d("chromium inject", url)
            try {
                val webView = activity.webView
                webView!!.evaluateJavascript("javascript: ${activity.injectJs}", null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        val url = request.getUrl()
        // A failure of the base URL itself marks the activity ready. The return skips the
        // error-code check.
        if (url != null && activity.baseUrl == request.getUrl().toString()) {
            activity.isReady = true
            return
        }
        // -2 is ERROR_HOST_LOOKUP, and it marks the activity ready whichever URL failed.
        if (error.getErrorCode() == -2) {
            activity.isReady = true
        }
    }

    /**
     * Older overload used by earlier API levels. It applies the same base-URL or host-lookup rule.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (activity.baseUrl == failingUrl || errorCode == -2) {
            activity.isReady = true
        }
    }
}
