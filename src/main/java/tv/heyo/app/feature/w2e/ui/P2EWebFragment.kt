/*
 * Shows a web page in a WebView, with the user's id and token set as cookies, a wallet button, a
 * chat button and pull-to-refresh. onCreateView inflates the binding. onViewCreated builds the URL
 * from prefs plus an optional targetId, sets the cookies, configures the web view and its
 * P2EWebViewClient, and then loads the page through WebViewPreload. The client reports back
 * through showContent, showError and hasError, and hasLoaded controls whether swipe-to-refresh can
 * fire. The binding is cleared in onDestroyView, the web view is destroyed in onDestroy, and
 * cookies are flushed on each pause.
 */
package tv.heyo.app.feature.w2e.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsManager
import events.EventBus
import glip.gg.databinding.PlayearnWebFragmentBinding
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.view.seekbar.RangeSeekDragListener
import app.prefs.UserPrefs
import tv.heyo.app.BaseFragment
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.util.WebViewPreload
import tv.heyo.app.wallet.WalletHelper
import app.media3.hide
import app.media3.WebViewHelper
import app.click.ClickHandler
import app.clicks.ViewClickListener2
import app.media3.show
import app.clicks.P2EWebViewClient

/**
 * All parameters have defaults, so a no-arg constructor exists. When the system recreates this
 * fragment through it, targetId is null.
 * The page reads targetId from the arguments, which the system restores, so it keeps its target.
 */
class P2EWebFragment(private val targetId: String? = null) : BaseFragment(), RangeSeekDragListener {

    /**
     * The key is always written, even when its value is null, so onViewCreated reads null rather
     * than a missing entry.
     */
    init {
        arguments = Bundle().apply { putString("targetId", targetId) }
    }

    internal var binding: PlayearnWebFragmentBinding? = null
    internal var webView: WebView? = null
    /**
     * Until this is true, the child-scroll callback reports that the page can still scroll up,
     * which keeps swipe-to-refresh from starting.
     */
    private var hasLoaded: Boolean = false
    /**
     * Only assigned in onViewCreated, after the app-validity check, which is why pageUrl guards it
     * with isInitialized.
     */
    internal lateinit var BASE_URL: String
    private var supportHandler : WebSupportHandler? = null
    private var walletCreated = false
    /** Set by P2EWebViewClient when the page itself failed to load. */
    internal var hasError = false
    /** The page this fragment shows, once onViewCreated has set it. */
    val pageUrl: String?
        get() = if (::BASE_URL.isInitialized) BASE_URL else null

    /**
     * hasError is cleared before the reload so that P2EWebViewClient can set it again if the
     * reloaded page also fails.
     */
    fun reloadPage() {
        hasError = false
        webView?.reload()
    }

    /** The page failed: the spinner and the web view go. */
    fun showError() {
        binding?.progressBar?.hide()
        binding?.webViewWrapper?.hide()
    }

    /** The page loaded: from now on pull-to-refresh follows the page's scroll. */
    fun showContent() {
        hasLoaded = true
        binding?.progressBar?.hide()
        binding?.webViewWrapper?.show()
    }

    /**
     * Runs once when the view is created and again on every event 33, and needs a live binding.
     * The wallet spinner is hidden in both branches. The created icon appears only once per set of
     * walletCreated, because the flag is cleared right after the icon is shown.
     */
    private fun updateWalletState() {
        binding!!.myWallet.show()
        binding!!.myWallet.setOnClickListener(ClickHandler(this, 27))

        if(WalletHelper.isWalletConnected()) {
            binding!!.walletProgressBar.hide()
            if (walletCreated) {
                binding!!.ivWalletCreated.show()
                walletCreated = false
            }
        } else {
            binding!!.walletProgressBar.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here leaves BASE_URL unset, so pageUrl stays null and no web view is
        // configured.
        if(!HeyoApplication.appValid) {
            return
        }
        AnalyticsManager.logEvent(
            "opened_play_earn_web",
            null
        )
        BASE_URL = UserPrefs.getCryptoHomeWebUrl()
        val targetId = requireArguments().getString("targetId")

        if(targetId != null) {
            // Appends the value as a query parameter and keeps existing ones, so "a?x=1" with
            // targetId "abc" becomes "a?x=1&targetId=abc".
            BASE_URL = Uri.parse(BASE_URL).buildUpon().appendQueryParameter("targetId", targetId).build().toString()
        }
        binding!!.progressBar.show()

        updateWalletState()
        // The observer is tied to the view lifecycle, so it stops before onDestroyView clears the
        // binding.
        EventBus.observe(33, viewLifecycleOwner) {
            updateWalletState()
        }

        binding!!.btnChat.setOnClickListener(ViewClickListener2(this, 0))

        // The cookies are set against the final URL, targetId included, before the load starts, so
        // the first request already carries them.
        val cookie = "userId=${UserPrefs.getUserId()}";
        val cookie2 = "token=${UserPrefs.getToken()}";

        CookieManager.getInstance().setCookie(BASE_URL, cookie);
        CookieManager.getInstance().setCookie(BASE_URL, cookie2);

        // Shows the spinner. If the wrapper has no web view, onDragStart hides it again.
        onDragStop()

        webView = binding!!.webViewWrapper.webView
        if(webView == null) {
            onDragStart()
        } else {
            supportHandler = WebViewHelper.setUpWebView(
                webView!!,
                (requireActivity() as AppCompatActivity),
                viewLifecycleOwner.lifecycle
            )

            webView!!.webViewClient = P2EWebViewClient(this)

            // Returning true tells the layout the child can scroll up, which disables the refresh.
            // After the load, refresh fires only while the page sits at scrollY 0.
            binding!!.swipeRefreshView.setOnChildScrollUpCallback { _, _ ->
                if (hasLoaded) {
                    webView!!.scrollY > 0
                } else {
                    true
                }
            }
            binding!!.swipeRefreshView.setOnRefreshListener {
                webView!!.reload()
            }
        }
        // Called in both branches, including when webView is null.
        WebViewPreload.loadUrl(webView, BASE_URL, lifecycleScope)
    }

    /**
     * Hides the spinner. onDragStop below shows it again.
     */
    override fun onDragStart() {
        binding!!.progressBar.hide()
    }

    /**
     * The web view is destroyed here rather than in onDestroyView, so it is released only when the
     * fragment itself ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unsubscribe(33)
        if (webView != null) {
            webView!!.removeJavascriptInterface("javascript_obj")
            webView!!.destroy()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * After this runs, the binding!! calls in updateWalletState, onDragStart and onDragStop would
     * throw. showError and showContent use safe calls instead.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDragStop() {
        binding!!.progressBar.show()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlayearnWebFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // Runs the flush on the IO scheduler so that writing cookies to storage does not block the
        // main thread. Errors are only printed.
        Completable.fromCallable { CookieManager.getInstance().flush() }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { it.printStackTrace() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // supportHandler is null when the wrapper had no web view, so results are then dropped.
        supportHandler?.handleActivityResult(requestCode, resultCode, data)
    }
}
