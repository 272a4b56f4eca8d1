/*
 * Answers WebView GET requests from local caches. URLs containing ".mp4" go to interceptVideo,
 * which downloads the whole file once with the injected OkHttp client and streams it back. Other
 * URLs go through the shared WebCache in WebCacheHolder, whose mode and extension rules decide
 * whether the cache's own client fetches them. pendingDownloads keeps requests away from a video
 * that is still downloading. Returning null or the superclass result lets WebView load the request
 * itself.
 */
package app.media3

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.callback2.ApiCache
import app.media3.rules.CacheRules
import app.media3.web.CacheMode
import app.media3.web.WebCache
import app.media3.web.WebCacheHolder
import app.util.UrlUtils
import app.media4.getMimeType
import text.joiner.StringListJoiner
import tv.heyo.app.HeyoApplication

open class VideoCacheWebViewClient : WebViewClient(), KoinComponent {

    companion object {
        /**
         * Shared by every instance and set only at the end of CacheSetup.initCache, so the first
         * GET request triggers setup.
         */
        var cacheInitialized: Boolean = false
        val downloadExecutor = Executors.newSingleThreadExecutor()
        /**
         * Maps a video URL to true while it downloads and to false once the download has succeeded
         * or failed. Entries are never removed, and every access locks on the map itself.
         */
        val pendingDownloads = HashMap<String, Boolean>()
    }

    private val okHttpClient: OkHttpClient by inject()

    /**
     * Returns a 200 response streaming the cached video, downloading it first if needed. It
     * returns null when the URL is already downloading, when no cache file is available, or when
     * the download fails.
     */
    @Throws(IOException::class)
    fun interceptVideo(request: WebResourceRequest): WebResourceResponse? {
        Log.d("CacheInterceptorWebViewClient", "checking video cache: " + request.url)
        val urlKey = request.url.toString()
        val bool = synchronized(pendingDownloads) { pendingDownloads[urlKey] }
        // A request arriving while the same URL is downloading gets null, so WebView fetches it
        // from the network instead of reading an unfinished file.
        if (bool == true) {
            val errorMessage = "video cache pending, ignoring cache for now: "
            Log.d("CacheInterceptorWebViewClient", errorMessage + request.url)
            Log.d("CacheInterceptorWebViewClient", "returning null cache response: " + request.url)
            return null
        }
        // The key combines a hash of the full URL with its last path segment, so URLs ending in
        // the same file name get separate cache entries.
        val key = "web_video_cache_" + Integer.toHexString(urlKey.hashCode()) + "_" + request.url.lastPathSegment
        val cacheDir = File(HeyoApplication.getInstance2().filesDir, "ggtv_api_cache")
        // Only a non-empty file under the ggtv_api_cache folder counts as cached, but the stream
        // is opened on the file ApiCache.getCacheFile returns for the same key.
        val videoCacheExists =
            cacheDir.exists() && File(cacheDir, key).run { exists() && length() > 0L }
        if (videoCacheExists) {
            Log.d("CacheInterceptorWebViewClient", "video cache exists: " + request.url)
            val videoCacheFile = ApiCache.getCacheFile(key)
            if (videoCacheFile != null) {
                val mimeType = getMimeType(request.url.toString())
                val fileInputStream = FileInputStream(videoCacheFile)
                return WebResourceResponse(mimeType, "UTF-8", 200, "OK", emptyMap(), fileInputStream)
            }
        }
        val videoCacheFile = ApiCache.getCacheFile(key) ?: return null
        // The URL is marked before the download starts, so concurrent requests for it skip the
        // cache until the flag turns false.
        synchronized(pendingDownloads) { pendingDownloads[request.url.toString()] = true }
        Log.d("CacheInterceptorWebViewClient", "video cache does not exist: " + request.url)
        Log.d("CacheInterceptorWebViewClient", "downloading video and adding to cache: " + request.url)
        return try {
            val materialize = Request.Builder().url(request.url.toString()).build()

            // The call is synchronous, so the calling thread waits until the whole body has been
            // written to the file; a non-success code becomes an IOException handled below.
            val response = okHttpClient.newCall(materialize).execute()
            if (!response.isSuccessful) {
                response.close()
                throw IOException("unexpected response code: " + response.code)
            }
            val body = response.body
                ?: throw IOException("response body is null")

            body.use {
                // The file is opened with append false, so earlier content is replaced; the outer
                // use closes the response body.
                FileOutputStream(videoCacheFile, false).sink().buffer().use { buffer ->
                    buffer.writeAll(body.source())
                }
            }

            Log.d("CacheInterceptorWebViewClient", "video added to cache: " + request.url)
            synchronized(pendingDownloads) { pendingDownloads[request.url.toString()] = false }
            val mimeType = getMimeType(request.url.toString())
            val fileInputStream = FileInputStream(videoCacheFile)
            return WebResourceResponse(mimeType, "UTF-8", 200, "OK", emptyMap(), fileInputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            // Deleting the partial file keeps the length check above from later serving a
            // truncated video, and clearing the flag lets the next request retry the download.
            videoCacheFile.delete()
            synchronized(pendingDownloads) { pendingDownloads[request.url.toString()] = false }
            Log.d("CacheInterceptorWebViewClient", "returning null cache response: " + request.url)
            null
        }
    }

    /**
     * Only GET requests are handled; other methods, and any exception escaping the GET path, fall
     * back to the superclass.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return when (request.method.lowercase(Locale.ROOT)) {
            "get" -> try {
                if (!cacheInitialized) {
                    CacheSetup.initCache()
                }
                // The test matches anywhere in the URL, so a query such as ?name=a.mp4 also takes
                // the video path.
                if (request.url.toString().contains(".mp4")) {
                    try {
                        // A non-null response becomes the value of the whole branch and is
                        // returned, while null or an exception falls back to the superclass.
                        interceptVideo(request)
                            ?: return super.shouldInterceptRequest(view, request)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return super.shouldInterceptRequest(view, request)
                    }
                } else {
                    if (WebCacheHolder.instance == null) {
                        synchronized(WebCacheHolder::class.java) {
                            if (WebCacheHolder.instance == null) {
                                WebCacheHolder.instance = WebCacheHolder()
                            }
                        }
                    }
                    // With no WebCache set, or in NORMAL mode, nothing is intercepted and WebView
                    // loads the request itself.
                    val cache = WebCacheHolder.instance!!.cache ?: return null
                    var webResourceResponse: WebResourceResponse? = null
                    val context = cache.context
                    if (cache.mode === CacheMode.NORMAL) {
                        return null
                    }
                    val url = request.url.toString()
                    val requestHeaders = request.requestHeaders
                    var shouldCache = false
                    // Only http or https URLs with an extension can be cached, and a skip or
                    // excluded extension wins over the cacheable lists. skipExtensions is matched
                    // against the extension as returned, the other lists against its lowercased,
                    // trimmed form.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        val extension = UrlUtils.getExtension(url)
                        if (!TextUtils.isEmpty(extension) && (CacheRules.skipExtensions.contains(
                                extension
                            ) || cache.rules.excludedExtensions.contains(
                                extension.lowercase(Locale.getDefault()).trim()
                            ))
                        ) {
                            shouldCache = false
                        } else {
                            shouldCache = if (TextUtils.isEmpty(extension)) false else {
                                val ext = extension.lowercase(Locale.getDefault())
                                CacheRules.cacheExtensions.contains(ext.trim()) || cache.rules.cacheableExtensions.contains(ext.trim())
                            }
                        }
                    }
                    if (!shouldCache) {
                        return null
                    }
                    try {
                        val builder = Request.Builder().url(url)
                        val extension = UrlUtils.getExtension(url)
                        // An extension containing html or htm, such as shtml, adds a header
                        // carrying the cache mode's ordinal to the request's header map before
                        // that map is copied onto the OkHttp request.
                        if (!TextUtils.isEmpty(extension) && (extension.lowercase(Locale.getDefault())
                                .contains("html") || extension.lowercase(Locale.getDefault()).contains("htm"))
                        ) {
                            requestHeaders["WebResourceInterceptor-Key-Cache"] =
                                "" + cache.mode.ordinal
                        }
                        requestHeaders?.forEach { (key, value) ->
                            builder.addHeader(key, value)
                        }
                        val connectivityManager =
                            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = connectivityManager.activeNetworkInfo
                        val isConnected = activeNetwork != null && activeNetwork.isConnected
                        // When offline, FORCE_CACHE makes OkHttp answer only from its cache and
                        // reply 504 when it holds nothing for the URL.
                        if (!isConnected) {
                            builder.cacheControl(CacheControl.FORCE_CACHE)
                        }
                        val c = builder.build()
                        val response = cache.client.newCall(c).execute()
                        if (response.cacheResponse != null) {
                            Log.d("CacheWebView", String.format("from cache: %s", url))
                        } else {
                            Log.d("CacheWebView", String.format("from server: %s", url))
                        }
                        // The MIME type comes from the URL extension, and the body stream is
                        // handed to WebView unread, so the response stays open on this path.
                        webResourceResponse = WebResourceResponse(
                            MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(UrlUtils.getExtension(url)),
                            "",
                            response.body!!.byteStream()
                        )
                        // A 504 while still offline means nothing was cached, so WebView handles
                        // the request; a 504 while online is passed through.
                        if (response.code == 504) {
                            val currentNetwork =
                                (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                            if (!(currentNetwork != null && currentNetwork.isConnected)) {
                                response.close()
                                return null
                            }
                        }
                        // Android rejects an empty reason phrase, so an empty message becomes OK.
                        var responseMessage: String = response.message
                        if (TextUtils.isEmpty(responseMessage)) {
                            responseMessage = "OK"
                        }
                        // WebResourceResponse throws for codes outside 100–299 and 400–599, so
                        // such a response, for example a 3xx, is closed and left to WebView.
                        try {
                            webResourceResponse.setStatusCodeAndReasonPhrase(
                                response.code,
                                responseMessage
                            )
                        } catch (e: Exception) {
                            response.close()
                            return null
                        }
                        webResourceResponse.setResponseHeaders(StringListJoiner.joinListValues(response.headers.toMultimap()))
                        return webResourceResponse
                    } catch (ioException: IOException) {
                        ioException.printStackTrace()
                        return null
                    }
                }
            } catch (e: Exception) {
                super.shouldInterceptRequest(view, request)
            }
            else -> super.shouldInterceptRequest(view, request)
        }
    }

    object CacheSetup {
        /**
         * Runs once per process: the flag is set even when setup throws, so a failed setup is not
         * retried and the holder's cache may stay null.
         */
        fun initCache() {
            if (cacheInitialized) {
                return
            }
            try {
                // setup web cache
                Log.d("CacheInterceptorWebViewClient", "webview cache setup")
                val context = HeyoApplication.getInstance2()
                val cacheBuilder = WebCache.Builder(context)
                // The cap is 100 × 1024 × 1024 = 104,857,600 bytes.
                cacheBuilder.maxSize = 100L * 1024 * 1024
                if (WebCacheHolder.instance == null) {
                    synchronized(WebCacheHolder::class.java) {
                        if (WebCacheHolder.instance == null) {
                            WebCacheHolder.instance = WebCacheHolder()
                        }
                    }
                }
                WebCacheHolder.instance!!.cache = WebCache(cacheBuilder)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            cacheInitialized = true
        }
    }
}
