/*
 * Configures WebViews for the app's web pages and wires JavaScript bridges between a page and
 * native code. setUpWebView enables scripting and storage, installs a chrome client, and registers
 * the bridge objects javascript_obj and WebViewResizer. The handler it returns is the same one the
 * bridge forwards to. injectNativeSupportScript is meant to run once a page has loaded, since it
 * calls into objects that the page and the bridge provide. The activity-free variant sets a
 * reduced configuration with no database settings, no resizer and no returned handler.
 */
package app.media3

import android.content.Context
import android.graphics.Color
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.web.chrome.ChromeWindowClient
import app.web.chrome.WebSupportBridge
import tv.heyo.app.feature.web.WebSupportHandler

object WebViewHelper {
    fun injectNativeSupportScript(webview: WebView) {
        // Points the page's window.androidObj.nativeSupport at the registered javascript_obj
        // bridge. window.androidObj must already exist on the page. This runs before the ready
        // callback so the page can use the function at once.
        webview.loadUrl("javascript: window.androidObj.nativeSupport = function(message) { javascript_obj.nativeSupport(message) }");
        webview.loadUrl("javascript: callbackNativeSupportReady()")
    }

    fun setUpWebView(
        webView: WebView,
        activity: AppCompatActivity,
        lifecycle: Lifecycle?
    ): WebSupportHandler {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.databaseEnabled = true
        // Web databases are stored under the activity's private files directory.
        val databasePath: String = activity.filesDir.path + "/databases/"
        webView.settings.setDatabasePath(databasePath)
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Replaces the whole default user agent string rather than appending to it.
        webView.settings.userAgentString = "Lumo"
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.setBackgroundColor(Color.TRANSPARENT)
        val webChromeClient = ChromeWindowClient(activity)
        webView.webChromeClient = webChromeClient
        // Falls back to the activity's lifecycle when none is given.
        val webSupportHandler = WebSupportHandler(webView, activity, lifecycle ?: activity.lifecycle, webChromeClient)
        webView.addJavascriptInterface(
            WebSupportBridge(webSupportHandler),
            "javascript_obj"
        )
        webView.addJavascriptInterface(HeightBridge(webView, activity), "WebViewResizer")

        return webSupportHandler
    }

    fun setUpWebViewWithoutActivity(context: Context, webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.userAgentString = "Lumo"
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.webChromeClient = VideoPosterChromeClient()
        webView.addJavascriptInterface(
            WebSupportBridge(WebSupportHandler(webView, null, null, null)),
            "javascript_obj"
        )
    }

    class HeightBridge(val webView: WebView, val activity: AppCompatActivity) {
        @JavascriptInterface
        fun processHeight(height: String?) {
            // JavaScript interface methods are called off the main thread, so the layout change is
            // posted to the UI thread.
            activity.runOnUiThread {
                // resize the web view to the content height reported by the page
                val contentHeight = height?.toFloatOrNull() ?: return@runOnUiThread
                webView.layoutParams?.let { params ->
                    params.height = (contentHeight * activity.resources.displayMetrics.density).toInt()
                    webView.layoutParams = params
                }
            }
        }
    }
}
