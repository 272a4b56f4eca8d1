// Stand-in for kohii's DefaultMediaSourceFactoryProvider and DefaultDrmSessionManagerProvider
// (im.ene.kohii:kohii-exoplayer), not the library: the served kohii needs ExoPlayer 2.11, so a small
// replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.exoplayer

import android.content.Context
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import kohii.v1.media.MediaItem

/** Fetches the licences of DRM-protected media through [httpDataSourceFactory]. */
class DefaultDrmSessionManagerProvider(context: Context, private val httpDataSourceFactory: HttpDataSource.Factory) {
    internal fun applyTo(factory: DefaultMediaSourceFactory) {
        factory.setDrmHttpDataSourceFactory(httpDataSourceFactory)
    }
}

/** Makes media sources that read through [cache] (when given) from [dataSourceFactory]. */
class DefaultMediaSourceFactoryProvider(
    dataSourceFactory: DataSource.Factory,
    drmSessionManagerProvider: DefaultDrmSessionManagerProvider? = null,
    cache: Cache? = null,
) {
    private val factory = DefaultMediaSourceFactory(
        if (cache == null) dataSourceFactory
        else CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    ).also { drmSessionManagerProvider?.applyTo(it) }

    fun createMediaSource(media: MediaItem): MediaSource = factory.createMediaSource(
        com.google.android.exoplayer2.MediaItem.Builder().setUri(media.uri)
            .setMimeType(media.type?.takeIf { '/' in it }).build()
    )
}
