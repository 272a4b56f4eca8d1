package tv.heyo.app.feature.w2e.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.AnalyticsManager
import app.prefs.UserPrefs
import tv.heyo.app.BaseActivity
import tv.heyo.app.wallet.WalletHelper

/**
 * Connects the user's wallet (WalletHelper.startLogin): the wallet page runs its "login" action
 * and reports the wallet address through the same bridge as WalletActivity. A connected address
 * is stored and [onLoginCallback] runs; a failed or cancelled login just closes the screen.
 */
class WalletLoginActivity : BaseActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getStringExtra("source")
        AnalyticsManager.logEvent("open_wallet_login", mapOf("source" to source))

        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(LoginBridge(), "WalletActionInterface")

        CookieManager.getInstance().setCookie(WALLET_URL, "userId=${UserPrefs.getUserId()}")
        CookieManager.getInstance().setCookie(WALLET_URL, "token=${UserPrefs.getToken()}")
        webView.loadUrl("$WALLET_URL?action=login&source=${source.orEmpty()}")
    }

    override fun onDestroy() {
        webView.removeJavascriptInterface("WalletActionInterface")
        webView.destroy()
        super.onDestroy()
    }

    private inner class LoginBridge {
        @JavascriptInterface
        fun onWalletActionCallback(success: Boolean, action: String, result: String?) {
            Log.d("GlipWallet", "wallet login callback received $action")
            runOnUiThread {
                if (success && !result.isNullOrEmpty()) {
                    WalletHelper.setWalletConnected(result)
                    onLoginCallback?.run()
                }
                onLoginCallback = null
                finish()
            }
        }
    }

    companion object {
        /** Runs once a wallet is connected; set by WalletHelper.startLogin. */
        var onLoginCallback: Runnable? = null

        private val WALLET_URL = WalletHelper.pageUrl("https://wallet.example/wallet-android/")
    }
}
