/*
 * Shows a web page in a WebView inside a fragment, with pull-to-refresh and a progress overlay.
 * onCreateView binds the layout. onViewCreated then works out the URL from preferences, sets
 * userId and token cookies for it, wires the WebView through WebViewHelper and BtxWebViewClient,
 * and loads it through WebViewPreload. The drag callbacks toggle the overlay, and onViewCreated
 * calls them directly for the same purpose. Cookies are flushed on every pause. The binding is
 * dropped in onDestroyView, while the WebView lives until onDestroy.
 */
package tv.heyo.app.feature.w2e.ui.game

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import analytics.Defaults
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import bindings.ProfileItemBinding
import app.media3.WebViewHelper
import app.media3.hide
import app.media3.show
import glip.gg.BuildConfig
import glip.gg.R
import ui.handlers.BtxWebViewClient
import app.prefs.PrefStore
import app.prefs.UserPrefs
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import app.view.seekbar.RangeSeekDragListener
import io.reactivex.rxjava3.core.Completable
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.util.WebViewPreload
import tv.heyo.app.widget.WebViewSwipeRefreshLayout

class BTXWebFragment : BaseFragment(), RangeSeekDragListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below throws if reached
     * outside that window.
     */
    internal var binding: ProfileItemBinding? = null
    /**
     * Taken from the wrapper in onViewCreated and kept past onDestroyView, until onDestroy
     * releases it.
     */
    internal var webView: WebView? = null
    internal var isReady: Boolean = false

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var baseUrl: String


    /**
     * Stopping a drag shows the progress overlay and starting one hides it; both need a live
     * binding.
     */
    override fun onDragStop() {
        (binding!!.progressBar as FrameLayout).show()
    }

    override fun onDragStart() {
        (binding!!.progressBar as FrameLayout).hide()
    }

    /**
     * Returned by WebViewHelper.setUpWebView, so it stays null when the wrapper holds no WebView.
     */
    private var webSupportHandler: WebSupportHandler? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on, and the ?. skips the forwarding when no handler was
        // created.
        webSupportHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.btx_web_fragment, container, false)
        // Binds the layout's views, failing with the id of the first one missing
        var missingId = R.id.progress_bar
        val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as FrameLayout?
        if (progressBar != null) {
            // missingId moves forward before each lookup, so if progress_bar is found but
            // swipe_refresh_view is not, the message names swipe_refresh_view.
            missingId = R.id.swipe_refresh_view
            val swipeRefreshView =
                ViewBindings.findChildViewById<android.view.View>(view, R.id.swipe_refresh_view) as WebViewSwipeRefreshLayout?
            if (swipeRefreshView != null) {
                missingId = R.id.webView
                val webViewWrapper = ViewBindings.findChildViewById<android.view.View>(view, R.id.webView) as GGTVWebViewWrapper?
                if (webViewWrapper != null) {
                    val newBinding =
                        ProfileItemBinding(view as ConstraintLayout, progressBar, swipeRefreshView, webViewWrapper, 2)
                    binding = newBinding
                    return newBinding.root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The "javascript_obj" interface is detached before the WebView itself is destroyed.
        webView?.removeJavascriptInterface("javascript_obj")
        webView?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Flushes the cookies on an io thread; failures are only printed.
        Completable.fromCallable { CookieManager.getInstance().flush() }
            .subscribeOn(IoSchedulers.io())
            .subscribe({ }, { it.printStackTrace() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.logEvent("opened_btx_home", null)
        Defaults.initialIndex

        // The URL comes from the "btx_home_web_url" preference. A null value falls back to the
        // same default URL, on the web host of the web wallet's pages (the glip.wallet_url setting).
        baseUrl = PrefStore.getValue(BuildConfig.WALLET_URL + "btx-web-android", "btx_home_web_url")
            ?: (BuildConfig.WALLET_URL + "btx-web-android")
        (binding!!.progressBar as FrameLayout).show()
        // The cookies are set on baseUrl before the load at the end of onViewCreated, so the first
        // request already carries the user id and token.
        val userIdCookie = "userId=${UserPrefs.userId}"
        val userTokenCookie = "token=${UserPrefs.token}"
        CookieManager.getInstance().setCookie(baseUrl, userIdCookie)
        CookieManager.getInstance().setCookie(baseUrl, userTokenCookie)
        onDragStop()
        webView = (binding!!.webViewWrapper as GGTVWebViewWrapper).webView
        // With no WebView, only the overlay is hidden; no client and no refresh handling are
        // installed.
        if (webView == null) {
            onDragStart()
        } else {

            webSupportHandler = WebViewHelper.setUpWebView(webView!!, requireActivity() as AppCompatActivity, viewLifecycleOwner.lifecycle)
            webView!!.webViewClient = BtxWebViewClient(this)

            (binding!!.swipeRefreshView as WebViewSwipeRefreshLayout).setOnChildScrollUpCallback { parent, child ->
                if (webView != null) {
                    (webView!!.scrollY > 0)
                } else {
                    false
                }
            }
            (binding!!.swipeRefreshView as WebViewSwipeRefreshLayout).setOnRefreshListener {
                // The spinner is cleared right after reload() is called, without waiting for the
                // page to finish loading.
                webView!!.reload()
                (binding!!.swipeRefreshView as WebViewSwipeRefreshLayout).isRefreshing = false
            }
        }

        var preloadManager = WebViewPreload.httpClient
        // lifecycleScope ties the load work to the fragment's lifecycle, so it is cancelled when
        // the fragment is destroyed.
        WebViewPreload.loadUrl(webView, baseUrl, lifecycleScope)

    }

}
