/*
 * Shows either the error view or the page content of a P2EWebFragment when a page finishes
 * loading. The choice rests on the fragment's hasError flag, which both onReceivedError overloads
 * set and onPageFinished reads. This class only ever sets hasError to true and never clears it.
 * After every finished load, the swipe-refresh spinner is stopped and the layout is told the
 * current URL.
 */
package app.clicks

import android.content.res.Configuration
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.media3.VideoCacheWebViewClient
import app.media3.WebViewHelper
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.widget.WebViewSwipeRefreshLayout

class P2EWebViewClient(val fragment: P2EWebFragment) : VideoCacheWebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        if (fragment.hasError) {
            fragment.showError()
        } else {
            fragment.showContent()
            // Configuration orientation is an Int (1 portrait, 2 landscape); it falls back to
            // portrait when resources is null and reaches the page's script as a quoted string,
            // e.g. '1'.
            val orientation = fragment.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            fragment.webView?.loadUrl("javascript: callbackCurrentOrientation('$orientation')")
            WebViewHelper.injectNativeSupportScript(fragment.webView!!)
        }
        (fragment.binding!!.refreshLayout as WebViewSwipeRefreshLayout).isRefreshing = false
        (fragment.binding!!.refreshLayout as WebViewSwipeRefreshLayout).updateForPage(url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // A failure marks the page as broken only when the failing request's URL equals BASE_URL
        // exactly, or when any request fails host lookup; other sub-resource errors are ignored.
        if (request.url?.let { fragment.BASE_URL == request.url.toString() } == true) {
            fragment.hasError = true
        } else if (error.errorCode == ERROR_HOST_LOOKUP) {
            fragment.hasError = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Older callback form with the same rule: an exact BASE_URL match or a host-lookup
        // failure.
        if (fragment.BASE_URL == failingUrl || errorCode == ERROR_HOST_LOOKUP) {
            fragment.hasError = true
        }
    }
}
