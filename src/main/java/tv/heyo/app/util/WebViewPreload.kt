/*
 * Shows web pages in a WebView from a disk cache of their HTML and refreshes that cache over
 * OkHttp in the background. loadUrl reads the cached HTML on the IO dispatcher, then switches to
 * the main thread. If there is a hit, it renders the cached copy through loadHtml and also starts
 * preloadHtml with a callback that holds that copy. On a miss, it starts preloadHtml with a
 * different callback. preloadHtml writes each non-empty download to ApiCache under cacheKey and
 * gives the body, or null, to its callback on the main thread.
 */
package tv.heyo.app.util

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.LifecycleCoroutineScope
import chat.message.ActionCallback
import app.callback2.ApiCache
import app.callbacks.DispatchLambda
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media3.logException
import app.media3.logThrowable
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object WebViewPreload : KoinComponent {
    /**
     * Resolved lazily through Koin, so an OkHttpClient must be registered before the first fetch.
     */
    internal val httpClient: OkHttpClient by inject()

    /**
     * Cache key for the html of [url], built from the url without its query.
     */
    fun cacheKey(url: String): String {
        val parsedUrl = Uri.parse(url).buildUpon().clearQuery().build().toString()
        return "webview_html_" + parsedUrl
            .replace("/", "")
            .replace(":", "")
            .replace("-", "")
    }


    fun loadUrl(
        webView: WebView?, url: String,
        coroutineScope: LifecycleCoroutineScope?
    ) {
        // A null WebView returns at once, before any cache read or fetch.
        webView ?: return
        Log.d("WebViewPreload", "loading url in webview")
        // The cache read runs off the main thread; coroutineScope must be non-null here.
        coroutineScope!!.launch(Dispatchers.IO) {
            val type = object :
                TypeToken<String?>() {}.type
            val cache: String? =
                ApiCache.readCached(cacheKey(url), type) as String?
            withContext(Dispatchers.Main) {
                // An empty cached string is treated the same as a miss.
                if(!cache.isNullOrEmpty()) {
                    Log.d("WebViewPreload", "cache exists")
                    loadHtml(webView, url, cache)

                    Log.d("WebViewPreload", "checking html change")
                    // The cached page is on screen first, and the fetch below refreshes the stored
                    // copy while it shows.
                    preloadHtml(url, ActionCallback(2, cache, webView, url))

                } else {
                    Log.d("WebViewPreload", "no cache, preloading and saving cache")
                    // This catch only covers errors thrown while launching the fetch. Failures
                    // inside the download go to preloadHtml's exception handler.
                    try {
                        preloadHtml(url, DispatchLambda(11, webView, url))
                    } catch (ex: Exception) {
                        webView.loadUrl(url)
                        logException(ex)
                    }
                }
            }
        }
    }

    /**
     * Preloads html.
     * [url] the webview url.
     */
    fun preloadHtml( url: String, callback: (html: String?) -> Unit) {
        Log.d("WebViewPreload", "preloading html: $url")

        // An empty URL returns without ever invoking the callback.
        if(url.isEmpty()) return

        // Catches exceptions thrown by building or executing the request, and still reports null
        // to the callback on the main thread.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Log.d("WebViewPreload", "preloading failed")
            logThrowable(throwable)
            GlobalScope.launch(Dispatchers.Main) {
                callback(null)
            }
        }

        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            Log.d("WebViewPreload", "loading html from url")

            val request = Request.Builder().url(url).build()
            // use closes the response. A non-2xx status yields null, the same as a failed fetch.
            httpClient.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
                .let { body ->
                    if(!body.isNullOrEmpty()) {
                        Log.d("WebViewPreload", "success loading html from url")

                        val type = object :
                            TypeToken<String?>() {}.type

                        // Only non-empty bodies are written, so a failed fetch never replaces
                        // stored HTML.
                        ApiCache.writeCache(
                            body,
                            cacheKey(url),
                            type
                        )
                        // The cache is written before the callback runs.
                        withContext(Dispatchers.Main) {
                            callback(body)
                        }
                    } else {
                        Log.d("WebViewPreload", "error loading html from url")

                        withContext(Dispatchers.Main) {
                            callback(null)
                        }
                    }
                }
        }
    }

    /**
     * Load the webview with the given html, using [url] as base url
     */
    fun loadHtml(webView: WebView, url: String, html: String) {
        Log.d("WebViewPreload", "loading raw html")
        try {
            // The base URL lets relative links and resources in the HTML resolve against the
            // page's address.
            webView.loadDataWithBaseURL(
                url, html, "text/html", "UTF-8",
                null
            )
        } catch (ex: java.lang.Exception) {
            webView.loadUrl(url)
            logException(ex)
        }
    }
}
