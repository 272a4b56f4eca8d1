package app.web.chrome

import androidx.camera.core.impl.x_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.webkit.WebView

object WebViewScripts {
    fun runScript(webView: WebView?, scriptContent: String) {
        if (webView == null) {
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("null webview in callJSMethod"))
        } else {
            webView.post(x_2(9, webView, scriptContent))
        }
    }
}
