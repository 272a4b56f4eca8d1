package app.media3.web

import android.content.Context
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File

/** How web requests use [WebCache]: NORMAL leaves them to the WebView, FORCE serves them through the cache. */
enum class CacheMode { NORMAL, FORCE }

/**
 * Disk cache for the web screens' static files (pages, scripts, styles, images), over an OkHttp
 * cache: responses are stored whatever their own cache headers say, so pages open offline.
 */
class WebCache(builder: Builder) {
    val context: Context = builder.context.applicationContext
    val mode: CacheMode = builder.mode
    val rules = Rules()

    val client: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(builder.cacheDir, builder.maxSize))
        .addNetworkInterceptor(Interceptor { chain ->
            val request = chain.request()
            val requested = request.header(CACHE_HEADER)
            val response = chain.proceed(request.newBuilder().removeHeader(CACHE_HEADER).build())
            if (requested == CacheMode.NORMAL.ordinal.toString()) {
                response
            } else {
                response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "max-age=$MAX_AGE_SECONDS")
                    .build()
            }
        })
        .build()

    /** Per-cache additions to CacheRules: extensions also cached, and extensions never cached. */
    class Rules {
        val cacheableExtensions: MutableSet<String> = HashSet()
        val excludedExtensions: MutableSet<String> = HashSet()
    }

    class Builder(val context: Context) {
        var maxSize: Long = 100L * 1024 * 1024
        var mode: CacheMode = CacheMode.FORCE
        var cacheDir: File = File(context.cacheDir, "web_cache")
    }

    companion object {
        const val CACHE_HEADER = "WebResourceInterceptor-Key-Cache"
        private const val MAX_AGE_SECONDS = 30L * 24 * 60 * 60
    }
}

/** Holds the process-wide web cache once VideoCacheWebViewClient has set it up. */
class WebCacheHolder {
    var cache: WebCache? = null

    companion object {
        @Volatile
        @JvmStatic
        var instance: WebCacheHolder? = null
    }
}
