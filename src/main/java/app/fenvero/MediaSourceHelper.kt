/*
 * Builds the data source and media source factories the player and downloader share. Each factory
 * reads through the one cache owned by CacheDownloader and falls back to HTTP for bytes not yet
 * cached. The media type decides between an HLS and a progressive media source.
 */
package app.fenvero

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.source.MediaSourceFactory as SourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory as HttpFactory
import okhttp3.OkHttpClient
import okhttp3.Protocol

object MediaSourceHelper {
    /**
     * Built once with only HTTP/1.1 allowed and handed out through getOkHttpClient.
     */
    private val httpClient = OkHttpClient.Builder().protocols(listOf(Protocol.HTTP_1_1)).build()

    fun getOkHttpClient(): OkHttpClient = httpClient

    /**
     * Both types currently get a default HTTP factory. The when covers every subtype of the sealed
     * class, so a new type will not compile until a branch is added for it.
     */
    fun createHttpFactory(mediaSourceType: MediaSourceType): HttpFactory {
        return when (mediaSourceType) {
            MediaSourceType.HlsType -> HttpFactory()
            MediaSourceType.ProgressiveType -> HttpFactory()
        }
    }

    fun createCacheDataSourceFactory(context: Context, httpFactory: HttpFactory): CacheDataSource.Factory {
        val upstreamFactory = CacheDataSource.Factory()
        // Calling this creates the shared cache if it does not exist yet.
        upstreamFactory.setCache(CacheDownloader.getInstance(context).cacheLazy.value)
        upstreamFactory.setUpstreamDataSourceFactory(httpFactory)
        return upstreamFactory
    }

    fun createMediaSourceFactory(context: Context, mediaSourceType: MediaSourceType): SourceFactory {
        Log.d("ExoPlayerHelper", "MediaSourceType: $mediaSourceType")
        val httpFactory = createHttpFactory(mediaSourceType)
        return if (mediaSourceType is MediaSourceType.HlsType) {
            HlsMediaSource.Factory(createCacheDataSourceFactory(context, httpFactory))
        } else ProgressiveMediaSource.Factory(createCacheDataSourceFactory(context, httpFactory))
    }
}
