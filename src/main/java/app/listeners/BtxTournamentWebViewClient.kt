/*
 * Drives the loading state of a tournament WebView for its fragment. The error callbacks set the
 * fragment's hasLoaded flag when the base page fails or the host can't be resolved. onPageFinished
 * then reads that flag: if it is set, the page shows the error state; if not, the page gets the
 * orientation and the native support script. In both cases the swipe-refresh container stops
 * spinning and is given the finished URL.
 */
package app.listeners

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import tv.heyo.app.feature.btx.BtxTournamentFragment
import tv.heyo.app.widget.WebViewSwipeRefreshLayout
import app.media3.VideoCacheWebViewClient
import app.media3.WebViewHelper

class BtxTournamentWebViewClient(val fragment: BtxTournamentFragment) : VideoCacheWebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        fragment.apply {
            hideProgress()
            if (fragment.hasLoaded) {
                setError()
            } else {
                hideProgress()
                // Orientation goes to the page's JavaScript as a quoted string, and 1 is used when
                // resources is null.
                val orientation = resources?.configuration?.orientation ?: 1
                webView?.loadUrl(
                    "javascript: callbackCurrentOrientation('" + orientation + "')"
                )
                WebViewHelper.injectNativeSupportScript(webView!!)
            }
            (binding!!.contentView as WebViewSwipeRefreshLayout).isRefreshing = false
            (binding!!.contentView as WebViewSwipeRefreshLayout).updateForPage(url)
        }
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest, error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        if (request.url != null) {
            // An error on the base URL itself sets the flag and returns at once, so the
            // host-lookup check below is skipped.
            if (fragment.BASE_URL == request.url.toString()) {
                fragment.hasLoaded = true
                return
            }
        }
        if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            fragment.hasLoaded = true
        }
    }

    override fun onReceivedError(
        view: WebView, errorCode: Int, description: String, failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        // This older overload checks the same two conditions in a single test.
        if (fragment.BASE_URL == failingUrl || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            fragment.hasLoaded = true
        }

    }
}
