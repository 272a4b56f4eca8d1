/*
 * Hosts a web page in a WebView and lets its JavaScript ask the user's wallet for accounts,
 * signatures and transactions. onCreate reads the page address from the intent's WebViewArgs and
 * shows it as the toolbar subtitle. It then loads the wallet_inject.js asset into walletScript as
 * Base64 and hands the rest of setup to requireLogin. WalletJsBridge receives provider calls from
 * the page and passes them to WalletHelper, which opens the wallet screen; it writes each result
 * back by calling window.walletConnectLib.onMessage on the page. The activity also forwards
 * activity results to webSupportHandler, flushes cookies when paused, and toggles the progress bar
 * on drag events.
 */
package tv.heyo.app.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import app.belverix.CallbackRunnable2
import app.belverix.SwitchRunnable
import android.webkit.CookieManager
import io.reactivex.rxjava3.core.Completable
import app.media3.hide
import app.media3.WebViewHelper
import app.media3.show2
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import app.view.seekbar.RangeSeekDragListener
import tv.heyo.app.feature.chat.getFragmentArgs

import glip.gg.R
import glip.gg.databinding.WalletWebActivityBinding

import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.web.WebSupportHandler

class WalletWebBrowserActivity: BaseActivity(), RangeSeekDragListener {
    lateinit var binding: WalletWebActivityBinding
    var webView: WebView? = null
    var webSupportHandler: WebSupportHandler? = null
    var pageLoaded = false
    lateinit var BASE_URL: String
    /**
     * Read lazily from the launching intent, so it is first touched in onCreate, once the intent
     * exists.
     */
    private val webViewArgs by lazy { intent.getFragmentArgs<WebViewArgs>() }

    internal var walletScript: String? = null

    // The page's native-support hook (the web view's "javascript_obj"), injected when a page finishes
    // as the other web clients do
    fun injectScriptFile() {
        webView?.let { WebViewHelper.injectNativeSupportScript(it) }
    }

    /**
     * Passed on to webSupportHandler when one has been set; while it is null, the result goes only
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webSupportHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated by hand and then bound, so the binding and the view that is shown are the same
        // hierarchy.
        val contentView: View = layoutInflater.inflate(R.layout.wallet_web_activity, null, false)
        binding = WalletWebActivityBinding.bind(contentView)
        setContentView(contentView)

        // Must be set before the toolbar subtitle below reads it.
        BASE_URL = webViewArgs.webUrl

        setSupportActionBar(binding.toolbar)
        binding.toolbar.subtitle = BASE_URL
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Wallet provider script for the page, kept Base64-encoded
        val inputStream = assets.open("wallet_inject.js")
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside it.
        walletScript = Base64.encodeToString(buffer, Base64.NO_WRAP)

        // The remaining setup is handed to requireLogin as a SwitchRunnable bound to this
        // activity.
        requireLogin("wallet_browser", SwitchRunnable(this, 18))
    }

    override fun onDestroy() {
        // The bridge is detached before super.onDestroy, so the page can no longer call into this
        // activity.
        webView?.removeJavascriptInterface("javascript_obj")
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes the screen, and the item still goes to super for its default handling.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // CookieManager.flush writes cookies to storage; running it on the io scheduler keeps that
        // disk work off the main thread.
        Completable.fromAction { CookieManager.getInstance().flush() }.subscribeOn(IoSchedulers.io()).subscribe()
    }

    override fun onDragStart() {
        // The progress bar stays hidden while a seek drag is under way and reappears in
        // onDragStop.
        binding.progressBar.hide()
    }

    override fun onDragStop() {
        binding.progressBar.show2()
    }

    /**
     * Only webUrl is parcelled, as a single string, and it is read back the same way.
     */
    data class WebViewArgs(
        val webUrl: String = ""
    ): Parcelable {


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(webUrl)
        }

        companion object CREATOR: Parcelable.Creator<WebViewArgs> {
            override fun createFromParcel(parcel: Parcel): WebViewArgs {
                // The !! holds because writeToParcel writes webUrl, which is a non-null String.
                return WebViewArgs(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WebViewArgs?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Bridge through which page JavaScript sends wallet provider requests
    class WalletJsBridge(val webView: WebView, activity: WalletWebBrowserActivity) {
        /**
         * Kept as AppCompatActivity because WalletHelper's launch methods take that type.
         */
        internal val activity: AppCompatActivity = activity

        /**
         * JavascriptInterface calls arrive on a background thread, but WebView must be driven on
         * the UI thread, so the reply is posted. For example, method "eth_accounts" with data
         * "abc" loads javascript:window.walletConnectLib.onMessage('eth_accounts', 'abc').
         */
        private fun postResult(method: String, data: String) {
            webView.post {
                webView.loadUrl("javascript:window.walletConnectLib.onMessage('$method', '$data')");
            }
        }

        @JavascriptInterface
        fun handleRequest(method: String, data: String) {
            Log.d("WalletBrowser", "wallet provider handle request $method: $data")
            when (method) {
                "eth_sendTransaction" -> {
                    WalletHelper.sendTransaction(activity, data, object : WalletActivity.WalletCallback {
                        override fun onCancelled() {
                            Log.d("WalletBrowser", "wallet request cancelled")
                        }

                        override fun onResult(data: String) {
                            postResult(method, data)
                        }

                    })
                }
                "eth_sign" -> {
                    WalletHelper.signMessage(activity, data, object : WalletActivity.WalletCallback {
                        override fun onCancelled() {
                            Log.d("WalletBrowser", "wallet request cancelled")
                        }

                        override fun onResult(data: String) {
                            postResult(method, data)
                            // Posted after the result's own post, so it runs on the UI thread
                            // after the page has been sent the signature.
                            webView.post(CallbackRunnable2(this@WalletJsBridge, 22))
                        }

                    })
                }
                "personal_sign" -> {
                    WalletHelper.signPersonalMessage(activity, data, object : WalletActivity.WalletCallback {
                        override fun onCancelled() {
                            Log.d("WalletBrowser", "wallet request cancelled")
                        }

                        override fun onResult(data: String) {
                            postResult(method, data)
                            webView.post(CallbackRunnable2(this@WalletJsBridge, 22))
                        }

                    })
                }
                "eth_accounts" -> {
                    // Answered at once without opening the wallet screen; a missing address is
                    // sent as "".
                    postResult(method, WalletHelper.getWalletAddress() ?: "")
                }
            }
        }
    }

}
