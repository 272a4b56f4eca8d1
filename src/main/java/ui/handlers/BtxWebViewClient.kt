/*
 * Drives a BTXWebFragment's web view through page loads and load errors. onReceivedError marks the
 * fragment ready when its base URL fails or the host lookup fails. A later onPageFinished then
 * takes the ready branch and calls onDragStop, instead of onDragStart plus the orientation and
 * script setup. Either branch ends the swipe-refresh spinner.
 */
package ui.handlers

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import tv.heyo.app.feature.w2e.ui.game.BTXWebFragment
import app.media3.VideoCacheWebViewClient
import app.media3.WebViewHelper

internal class BtxWebViewClient(private val fragment: BTXWebFragment) : VideoCacheWebViewClient() {

  override fun onPageFinished(view: WebView, url: String) {
    with(fragment) {
      if (isReady)
        onDragStop()
      else {
        onDragStart()
        // Falls back to 1 when the fragment has no resources or configuration. The value reaches
        // the page's callbackCurrentOrientation function as a quoted string.
        val orientation = resources?.configuration?.orientation ?: 1
        webView?.loadUrl("javascript: callbackCurrentOrientation('${orientation}')")
        WebViewHelper.injectNativeSupportScript(webView!!)
      }

      binding!!.swipeRefreshView.isRefreshing = false
      binding!!.swipeRefreshView.updateForPage(url)
    }

  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError
  ) {
    super.onReceivedError(view, request, error)
    fragment.run {
      if (request.url != null && baseUrl == request.url.toString()) {
        isReady = true
      } else if (error.errorCode == ERROR_HOST_LOOKUP) {
        isReady = true
      }
    }
  }

  /**
   * Applies the same readiness rule for the older callback, which reports only an error code and
   * the failing URL.
   */
  override fun onReceivedError(
    view: WebView,
    errorCode: Int,
    description: String,
    failingUrl: String
  ) {
    super.onReceivedError(view, errorCode, description, failingUrl)
    fragment.run {
      if (fragment.baseUrl == failingUrl || errorCode == ERROR_HOST_LOOKUP)
        isReady = true
    }
  }

}
