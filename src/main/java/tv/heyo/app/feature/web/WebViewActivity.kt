/*
 * Hosts a WebView that opens the URL passed in the launching intent, after setting userId and
 * token cookies for that URL from UserPrefs. When the args also carry a script URL, the script
 * text is downloaded off the main thread into injectJs before the page load starts; otherwise the
 * page loads at once through WebViewPreload. The drag callbacks show or hide the progress bar,
 * pull-to-refresh reloads the page, and activity results go to the handler returned by
 * WebViewHelper. Cookies are flushed on pause, and the view is torn down on destroy.
 */
package tv.heyo.app.feature.web

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.media3.WebViewHelper
import app.media3.hide
import app.media3.show2
import app.prefs.UserPrefs
import app.view.seekbar.RangeSeekDragListener
import app.web.chrome.ErrorLoggingHandler
import app.web.chrome.WebPageClient
import chat.dispatch.ActionDispatcher
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.internal.Util
import glip.gg.databinding.ActivityWebviewBinding
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import tv.heyo.app.BaseActivity
import tv.heyo.app.util.WebViewPreload
import java.io.IOException

class WebViewActivity : BaseActivity(), RangeSeekDragListener {

    lateinit var binding: ActivityWebviewBinding
    internal var webView: WebView? = null
    var isReady: Boolean = false
    internal lateinit var baseUrl: String

    private var webSupportHandler: WebSupportHandler? = null

    var injectJs: String? = null

    /**
     * Read on first use; the "args" extra must be present, or the !! throws.
     */
    private val args: Lazy<WebViewArgs> = lazy {
        intent.getParcelableExtra<WebViewArgs>("args")!!
    }

    override fun onDragStop() {
        binding.progressBar.show2()
    }

    override fun onDragStart() {
        binding.progressBar.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webSupportHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseUrl = args.value.webUrl

        // Only this exact URL gets a fixed orientation: a saved recorderOrientation of 1 gives
        // portrait, and any other value gives landscape.
        if (baseUrl == "https://app.example/editor") {
            requestedOrientation = if (UserPrefs.RecorderPrefs.recorderOrientation == 1)
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val cookieStringUserId = "userId=" + UserPrefs.userId
        val cookieStringToken = "token=" + UserPrefs.token

        // Both cookies are set before any load starts, so the first request for baseUrl already
        // carries them.
        CookieManager.getInstance().setCookie(baseUrl, cookieStringUserId)
        CookieManager.getInstance().setCookie(baseUrl, cookieStringToken)

        // Shows the progress bar, and the fallback after the let block hides it again if there is
        // no view.
        onDragStop()

        webView = binding.webView

        webView?.let {
            webSupportHandler = WebViewHelper.setUpWebView(it, this, null)

            it.webViewClient = WebPageClient(this)
            binding.swipeRefreshView.setOnChildScrollUpCallback(ActionDispatcher(this))

            binding.swipeRefreshView.setOnRefreshListener {
                lifecycleScope.launch {
                    it.reload()
                }
            }

        } ?: onDragStart()

        // An empty injectJsUrl, as in the WebViewArgs default, skips the download.
        if (args.value.injectJsUrl.isNotEmpty()) {
            loadInjectJSString {
                webView?.let { WebViewPreload.loadUrl(it, baseUrl, lifecycleScope) }
            }
        } else {
            val d2 = baseUrl

            @Suppress("IMPLICIT_CAST_TO_ANY")
            webView?.also {
                WebViewPreload.loadUrl(it, d2, lifecycleScope)
            }
        }
    }

    // Downloads the script to inject on IO, then runs the callback on the main thread
    private fun loadInjectJSString(callback: () -> Unit) {
        lifecycleScope.launch(ErrorLoggingHandler(callback)) {
            withContext(Dispatchers.IO) {

                val client = OkHttpClient()
                val request = Request.Builder()
                        .url(args.value.injectJsUrl)
                        .build()

                val response = client.newCall(request).execute()
                val body = response.body()
                val contentLength = body.contentLength()
                // A ByteArray is indexed by Int, so a larger declared length cannot be buffered.
                if (contentLength > Int.MAX_VALUE) {
                    throw IOException("Cannot buffer entire body for content length: $contentLength")
                }

                val source = body.source()
                var bytes: ByteArray? = null
                try {
                    bytes = source.readByteArray()
                } finally {
                    Util.closeQuietly(source)
                }
                // A contentLength of -1 means the length was not declared, so only a declared
                // length is checked against the bytes read.
                if (contentLength != -1L && contentLength != bytes!!.size.toLong()) {
                    throw IOException("Content-Length and stream length disagree")
                }
                val contentType = body.contentType()
                // With no content type, or no charset in it, the bytes are decoded as UTF-8.
                val charset = if (contentType != null) contentType.charset(Util.UTF_8) else Util.UTF_8
                val string = String(bytes!!, charset!!)

                injectJs = string

                // Set on the IO thread, injectJs is written before the callback starts the page
                // load on the main thread.
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    override fun onDestroy() {

        webView?.run {
            // The named interface is removed before destroy() so the page can no longer reach it.
            removeJavascriptInterface("javascript_obj")
            destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Flushing is done on an IO thread, so onPause does not wait for it.
        Completable.fromAction { CookieManager.getInstance().flush() }
                .subscribeOn(Schedulers.io())
                .subscribe()

    }

    @Parcelize
    data class WebViewArgs(
            val webUrl: String = "",
            val injectJsUrl: String = ""
    ) : Parcelable

    companion object {

        const val DEFAULT_FLAGS = 0
    }
}
