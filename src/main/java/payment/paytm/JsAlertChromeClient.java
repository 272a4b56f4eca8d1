/*
 * Logs the page URL each time a page in the web view raises a JavaScript alert, then leaves the
 * alert to the default WebChromeClient handling.
 */
package payment.paytm;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsAlertChromeClient extends WebChromeClient {
    @Override
    public final boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
        PaytmUtils.log("JavaScript Alert " + url);
        return super.onJsAlert(webView, url, message, jsResult);
    }
}
