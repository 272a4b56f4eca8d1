/*
 * Hosts a wallet web page in a WebView and hands the outcome of one wallet action to the static
 * callback in the companion. onCreate logs an analytics event and builds the page URL from the
 * WalletArgs extra. It sets userId and token cookies for that URL, binds the layout, and installs
 * WalletJsBridge as "WalletActionInterface" before loading the page. The page calls
 * onWalletActionCallback, which clears sessionActive, reports a result or a cancellation, and
 * finishes the activity. If the activity is destroyed while sessionActive is still true, onDestroy
 * reports the cancellation instead.
 */
package tv.heyo.app.wallet

import androidx.viewbinding.ViewBindings
import android.view.View
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import analytics.AnalyticsManager

import app.media3.WebViewHelper
import app.media3.hide
import app.media3.show
import app.prefs.UserPrefs
import app.ui.helper.WalletWebViewClient

import databinding.CustomRtmpDialogBinding

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import glip.gg.R

import kotlinx.parcelize.Parcelize

import app.view.seekbar.RangeSeekDragListener

import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.util.WebViewPreload

class WalletActivity : BaseActivity(), RangeSeekDragListener  {

    /**
     * Assembled by hand in onCreate; reading it before setContentView runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: CustomRtmpDialogBinding
    internal lateinit var baseUrl: String
    private var webSupportHandler: WebSupportHandler? = null
    internal var webView: WebView? = null
    /**
     * Read by the swipe-refresh scroll check: while false, the child counts as able to scroll up,
     * so pull-to-refresh is held off.
     */
    internal var webReady = false
    internal val logTag = "WalletActivity"



    /**
     * Lazy, so it is first read in onCreate; a missing "args" extra makes the !! throw there.
     */
    internal val walletArgs: WalletArgs by lazy {
        intent.getParcelableExtra<WalletArgs>("args")!!
    }

    interface WalletCallback {
        fun onResult(result: String)
        fun onCancelled()
    }

    /**
     * Forwards results to the handler made in onCreate; if the wrapper had no WebView, no handler
     * exists and nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webSupportHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Static, so one callback and one session flag are shared by every instance and outlive
         * each activity; a null callback drops the outcome.
         */
        var callback: WalletCallback? = null
        var sessionActive = false
    }

    class WalletJsBridge(
        internal val webView: WebView,
        private val activity: AppCompatActivity
    ) {

        /**
         * Called from page JavaScript on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        fun onWalletActionCallback(
            success: Boolean,
            action: String,
            result: String?,
        ) {
            Log.d("GlipWallet", "wallet action callback receieved $action")
            // Cleared first, so onDestroy, which runs after the finish below, does not report a
            // second cancellation.
            sessionActive = false

            // Only transaction and signing actions report a result back
            val finishActivity = when (action) {
                "sendTx",
                "signTx",
                "signMessage",
                "signPersonalMessage",
                -> true
                else -> false
            }

            // Any other action ends as a cancellation even when success is true, e.g. ("connect",
            // true) calls onCancelled and finishes.
            if (!finishActivity) {
                callback?.onCancelled()
                activity.finish()
                return
            }

            // For the four listed actions, success passes result to onResult; a failure reports
            // onCancelled with no result.
            if (success) {
                callback?.onResult(result!!)
            } else {
                callback?.onCancelled()
            }

            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.logEvent("open_wallet", mapOf(
            "action" to walletArgs.action,
            "source" to walletArgs.source
        ))

        baseUrl = walletArgs.webUrl
        // The raw webUrl is passed through WalletHelper.pageUrl before it is used for cookies and
        // loading.
        baseUrl = WalletHelper.pageUrl(baseUrl)

        // Bind the layout's views by hand
        val view = layoutInflater.inflate(R.layout.activity_wallet, null, false)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
            ?: throw missingView(R.id.progress_bar)
        val swipeRefresh = ViewBindings.findChildViewById<View>(view, R.id.swipe_refresh_view) as SwipeRefreshLayout?
            ?: throw missingView(R.id.swipe_refresh_view)
        val webViewWrapper = ViewBindings.findChildViewById<View>(view, R.id.webView) as GGTVWebViewWrapper?
            ?: throw missingView(R.id.webView)
        val root = view as FrameLayout
        binding = CustomRtmpDialogBinding(root, progressBar, swipeRefresh, webViewWrapper)
        setContentView(root)

        // Both cookies are set on the final page URL, so the page sees the stored user id and
        // token on its first request.
        val cookieUID = "userId=${UserPrefs.getUserId()}"
        val cookieToken = "token=${UserPrefs.getToken()}"

        CookieManager.getInstance().setCookie(baseUrl, cookieUID)
        CookieManager.getInstance().setCookie(baseUrl, cookieToken)

        hide(binding.progressBar)
        webView = binding.webViewWrapper.webView
        // Without a WebView the progress bar stays visible and no bridge or refresh handling is
        // installed.
        if (webView == null) {
            show(binding.progressBar)
        } else {
            webSupportHandler = WebViewHelper.setUpWebView(webView!!, this, null)
            webView?.addJavascriptInterface(WalletJsBridge(webView!!, this), "WalletActionInterface")

            webView?.webViewClient = WalletWebViewClient(this)

            // Returning true tells SwipeRefreshLayout the child can still scroll up, which blocks
            // the refresh gesture.
            binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
                return@setOnChildScrollUpCallback !webReady
            }
            binding.swipeRefresh.setOnRefreshListener {
                webView?.reload()
            }
        }
        // Runs in both branches, so it is also called with a null webView.
        WebViewPreload.loadUrl(webView, baseUrl, lifecycleScope)
    }

    override fun onDestroy() {
        webView?.removeJavascriptInterface("javascript_obj")

        if (sessionActive) {
            callback?.onCancelled()
            sessionActive = false
        }

        super.onDestroy()
    }

    override fun onDragStart() {
        hide(binding.progressBar)
    }

    override fun onDragStop() {
        show(binding.progressBar)
    }

    override fun onPause() {
        super.onPause()
        Completable.fromAction {
        }.subscribeOn(Schedulers.io())
            .subscribe()

    }


    @Parcelize
    data class WalletArgs (
        val webUrl: String,
        val action: String,
        val source: String = "",
        val input: String = "",
    ) : Parcelable
}
