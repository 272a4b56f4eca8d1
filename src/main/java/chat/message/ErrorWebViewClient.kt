/*
 * Reports web view load failures to a GroupViewHolder. Error callbacks hide the progress bar, show
 * the error text and may set hasError. onPageFinished then shows or hides the error text based on
 * that flag, and injects the native support script only when no error was recorded.
 */
package chat.message

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media3.WebViewHelper
import app.media3.hide
import app.media3.show2

class ErrorWebViewClient(
    private val holder: GroupViewHolder,
    private val webView: WebView,
    private val url: String?,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        holder.binding.progressBar.hide()
        holder.binding.errorText.run { if (holder.hasError) show2() else hide() }

        if (!holder.hasError) {
            WebViewHelper.injectNativeSupportScript(webView)
        }

        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)

        holder.binding.progressBar.hide()
        holder.binding.errorText.show2()

        // Only a failure of the original url, or any host lookup failure, sets hasError and blanks
        // the page. A failed request for another URL with another error code leaves the page
        // loaded.
        val shouldToggleHasError = if (request.url != null && url == request.url.toString()) {
            true
        } else error.errorCode == WebViewClient.ERROR_HOST_LOOKUP

        if (shouldToggleHasError) {
            holder.hasError = true
            view.loadUrl("about:blank")
        }

    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        holder.binding.progressBar.hide()
        holder.binding.errorText.show2()
        view.loadUrl("about:blank")
        if (url == failingUrl || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            holder.hasError = true
        }

    }
}
