package webview

import android.webkit.WebView

/**
 * Runs [script] in the page shown by this WebView. It is posted to the view's thread, so callers
 * on other threads may use it too; the script's result is not awaited.
 */
fun WebView.executeJS(script: String) {
    post { evaluateJavascript(script, null) }
}
