/*
 * Runs a script in a WebView by posting evaluateJavascript to the view's message queue, so it
 * executes on the UI thread; a null view is reported to Crashlytics instead.
 */
package app.web.chrome

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.webkit.WebView

object WebViewScripts {
    fun runScript(webView: WebView?, scriptContent: String) {
        if (webView == null) {
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("null webview in callJSMethod"))
        } else {
            webView.post { webView.evaluateJavascript(scriptContent, null) }
        }
    }
}
