/*
 * Copies media into a local file by reading it through a shared disk cache, so bytes already
 * cached skip the network. downloadAndCache picks the path: for HLS it first rebuilds the file
 * from cached resolution segments, and only if none exist does it download the stream into the
 * cache and try again. fetchToFile does the byte copy; the counters it resets are then filled in
 * by the TransferListener callbacks and shown as a percentage.
 */
package app.fenvero

import android.content.Context
import android.net.Uri
import android.util.Log
import app.dispatch4.DispatchAdapter
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.ExoDatabaseProvider as StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.hls.offline.HlsDownloader
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections

class CacheDownloader(val context: Context) : TransferListener {
    companion object {
        @Volatile
        private var INSTANCE: CacheDownloader? = null

        /**
         * Uses double-checked locking, so there is one instance per process and only the first
         * caller's context is kept; that first call must pass a non-null context. Only one
         * SimpleCache may use a folder at a time, so every factory reaches the cache through here.
         */
        fun getInstance(context: Context?): CacheDownloader {
            return INSTANCE ?: synchronized(CacheDownloader::class) {
                INSTANCE ?: CacheDownloader(context!!).also { INSTANCE = it }
            }
        }
    }

    /**
     * 250 × 1024 × 1024 = 262,144,000 bytes.
     */
    val maxCacheBytes = 250L * 1024L * 1024L

    /**
     * Built on first access; once the cache holds more than maxCacheBytes, the least recently used
     * entries are evicted.
     */
    val cacheLazy = lazy {
        val cacheDir = File(context.applicationContext.cacheDir, "offline")
        SimpleCache(cacheDir, LeastRecentlyUsedCacheEvictor(this.maxCacheBytes), StandaloneDatabaseProvider(context))
    }

    /**
     * Set by fetchToFile from open() and read by logProgress as the percentage divisor.
     */
    var contentLength = 0L
    var cacheBytes = 0L
    var networkBytes = 0L

    /**
     * Logs a final progress line with zero new bytes.
     */
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        this.logProgress(0, isNetwork)
        Log.d("TransferListener", "<<<<Transfer has ended isNetwork=" + isNetwork)
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        Log.d("TransferListener", "<<<<Transfer is starting isNetwork=" + isNetwork)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        Log.d("TransferListener", "<<<<Initializing isNetwork=" + isNetwork)
    }

    /**
     * Counts bytes as network or cache bytes so the progress sum covers both sources.
     */
    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        if (isNetwork) networkBytes += bytesTransferred else cacheBytes += bytesTransferred
        this.logProgress(bytesTransferred, isNetwork)
    }

    /**
     * Writes the whole resource at url into file, truncating it unless append is true. It returns
     * false on any IOException, after logging the stack trace. The source and stream are closed in
     * finally on both paths.
     */
    fun fetchToFile(url: String, randomAccessFile: DataSource, file: File, append: Boolean): Boolean {
        var fos: FileOutputStream? = null
        // Counters are reset per call, so progress describes only the current resource.
        contentLength = -1L
        cacheBytes = 0L
        networkBytes = 0L
        randomAccessFile.addTransferListener(this)
        return try {
            val dataSpec = DataSpec(Uri.parse(url))
            fos = FileOutputStream(file, append)
            // Opening reports the length the progress percentage divides by.
            contentLength = randomAccessFile.open(dataSpec)
            val buffer = ByteArray(1024)
            Log.d("getCachedData", "<<<<Starting fetch...")
            var bytesRead: Int
            // Copies in 1024-byte chunks until read returns -1 at end of input.
            while (randomAccessFile.read(buffer, 0, 1024).also { bytesRead = it } != -1) {
                fos.write(buffer, 0, bytesRead)
            }
            true
        } catch (ex: IOException) {
            ex.printStackTrace()
            false
        } finally {
            randomAccessFile.close()
            fos?.flush()
            fos?.close()
        }
    }

    /**
     * Progressive media is fetched in one pass through the cache; HLS is rebuilt from cached
     * segment files.
     */
    fun downloadAndCache(url: String, mediaSourceType: MediaSourceType, file: File): Boolean {
        val createHttpFactory = MediaSourceHelper.createHttpFactory(mediaSourceType)
        val createCacheDataSourceFactory = MediaSourceHelper.createCacheDataSourceFactory(this.context, createHttpFactory)

        if (mediaSourceType is MediaSourceType.HlsType) {
            val dataSourceFactory = DefaultDataSourceFactory(this.context, createCacheDataSourceFactory)
            val bytesFromVariant = this.downloadVariants(url, dataSourceFactory.createDataSource(), file)
            if (!bytesFromVariant) {
                // Nothing usable in the cache yet: download all segments of the stream into it first
                val mediaItemBuilder = MediaItem.Builder()
                mediaItemBuilder.setUri(Uri.parse(url))
                // Limits the download to the stream that StreamKey(0, 0, 0) names (period 0, group
                // 0, index 0).
                mediaItemBuilder.setStreamKeys(Collections.singletonList(StreamKey(0, 0, 0)))
                val downloadHelper = HlsDownloader(mediaItemBuilder.build(), createCacheDataSourceFactory)
                val progressListener = DispatchAdapter(9)
                // The HLS downloader resolves the playlist, skips the segments already complete in
                // the cache and fetches the rest into it, reporting through progressListener.
                downloadHelper.download(progressListener)
            }
            // Runs again on both paths: after a fresh download the segments now sit in the cache.
            return downloadVariants(url, DefaultDataSourceFactory(this.context, createCacheDataSourceFactory).createDataSource(), file)
        }

        return fetchToFile(url, createCacheDataSourceFactory.createDataSource(), file, false)
    }

    /**
     * Returns false when no cached key matches, so the caller can download first.
     */
    fun downloadVariants(mediaUrl: String, source: DefaultDataSource, file: File): Boolean {
        // Picks the resolution with the most cached segments and writes them to the file in order
        val segmentKeys = listOf("480", "720", "1080").map { resolution ->
            val prefix = mediaUrl.removeSuffix("hls.m3u8")
            cacheLazy.value.keys.filter {
                it.contains(prefix, false)
            }.filter {
                it.contains(resolution + "p000", false)
            }
        }.sortedByDescending { it.size }.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return false
        // Keys are sorted as strings, so segment order follows key text. The first segment
        // truncates the file, and each later one appends to it.
        segmentKeys.sorted().forEachIndexed { index, s ->
            if (!fetchToFile(s, source, file, index > 0)) return false
        }
        return true
    }

    fun logProgress(bytesRead: Int, isNetwork: Boolean) {
        // Percent is 100 × (network + cache bytes) / contentLength, e.g. 524,288 of 1,048,576
        // bytes gives 50.0.
        Log.d("TransferListener", "<<<<Bytes transferred: $bytesRead isNetwork=$isNetwork ${String.format("%.1f", *arrayOf(100.toFloat() * (networkBytes + cacheBytes) / contentLength))}% completed")
    }
}
