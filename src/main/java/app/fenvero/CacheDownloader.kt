package app.fenvero

import android.content.Context
import android.net.Uri
import android.util.Log
import app.dispatch4.DispatchAdapter
import app.sort.LambdaDispatcher
import cachesource.CacheSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.PriorityTaskManager.PriorityTooLowException
import executor.Priority
import offline.DownloadHelper
import segment.SegmentDownloader
import transfer.CallViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ExecutionException

/**
 * Process-wide singleton that also listens to cache transfers. Its byte counters are shared by
 * every fetch, and fetchToFile resets them.
 */
class CacheDownloader(val context: Context) : CacheDataSource.EventListener, CallViewModel {
    companion object {
        private var INSTANCE: CacheDownloader? = null

        fun getInstance(context: Context?): CacheDownloader {
            // The first caller's context is kept and later contexts are ignored. The first call
            // must pass a non-null context, or the !! throws.
            return INSTANCE ?: synchronized(CacheDownloader::class) {
                INSTANCE ?: CacheDownloader(context!!).also { INSTANCE = it }
            }
        }
    }

    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes. Beyond this, the evictor drops the least recently
     * used spans.
     */
    val maxCacheBytes = 250L * 1024L * 1024L

    /**
     * Created once, on first use. SimpleCache allows only one instance per directory, so every
     * factory must reach it through this singleton.
     */
    val cacheLazy = lazy {
        val cacheDir = File(context.applicationContext.cacheDir, "offline")
        SimpleCache(cacheDir, LeastRecentlyUsedCacheEvictor(this.maxCacheBytes), StandaloneDatabaseProvider(context))
    }

    var contentLength = 0L
    var cacheBytes = 0L
    var networkBytes = 0L

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Logs the final totals; 0 means no new bytes in this call.
        this.logProgress(0, isNetwork)
        Log.d("TransferListener", "<<<<Transfer has ended isNetwork=" + isNetwork)
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        Log.d("TransferListener", "<<<<Transfer is starting isNetwork=" + isNetwork)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        Log.d("TransferListener", "<<<<Initializing isNetwork=" + isNetwork)
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        // Network and cache bytes are counted apart, and logProgress uses their sum.
        if (isNetwork) networkBytes += bytesTransferred else cacheBytes += bytesTransferred
        this.logProgress(bytesTransferred, isNetwork)
    }

    /**
     * Returns true only if the source was read to its end, false on IOException. append=false
     * overwrites the file.
     */
    fun fetchToFile(url: String, randomAccessFile: DataSource, file: File, append: Boolean): Boolean {
        var fos: FileOutputStream? = null
        // Stays -1 until open reports a length, which may itself be unknown.
        contentLength = -1L
        cacheBytes = 0L
        networkBytes = 0L
        randomAccessFile.addTransferListener(this)
        return try {
            val dataSpec = DataSpec(Uri.parse(url))
            fos = FileOutputStream(file, append)
            contentLength = randomAccessFile.open(dataSpec)
            val buffer = ByteArray(1024)
            Log.d("getCachedData", "<<<<Starting fetch...")
            var bytesRead: Int
            // read returns -1 at end of input; each pass copies at most 1024 bytes.
            while (randomAccessFile.read(buffer, 0, 1024).also { bytesRead = it } != -1) {
                fos.write(buffer, 0, bytesRead)
            }
            true
        } catch (ex: IOException) {
            ex.printStackTrace()
            false
        } finally {
            // The source is closed even when open failed. fos is null if the file could not be
            // opened.
            randomAccessFile.close()
            fos?.flush()
            fos?.close()
        }
    }

    /**
     * HLS first tries segments already cached, otherwise fills the cache and then retries. Other
     * streams are copied straight through the cache.
     */
    fun downloadAndCache(url: String, mediaSourceType: MediaSourceType, file: File): Boolean {
        val createHttpFactory = MediaSourceHelper.createHttpFactory(mediaSourceType)
        val createCacheDataSourceFactory = MediaSourceHelper.createCacheDataSourceFactory(this.context, createHttpFactory)

        if (mediaSourceType is MediaSourceType.HlsType) {
            val dataSourceFactory = DefaultDataSource.Factory(this.context, createCacheDataSourceFactory)
            val bytesFromVariant = this.downloadVariants(url, dataSourceFactory.createDataSource(), file)
            if (!bytesFromVariant) {
                // Nothing usable in the cache yet: download all segments of the stream into it first
                val mediaItemBuilder = MediaItem.Builder()
                mediaItemBuilder.setUri(Uri.parse(url))
                // Selects the first stream of the first group in period 0.
                mediaItemBuilder.setStreamKeys(Collections.singletonList(StreamKey(0, 0, 0)))
                val downloadHelper = DownloadHelper(mediaItemBuilder.build(), createCacheDataSourceFactory, Priority(1))
                val progressListener = DispatchAdapter(9)
                val cacheFactory = downloadHelper.cacheFactory
                val cacheTasks = downloadHelper.activeTasks
                val deque = ArrayDeque<SegmentDownloader.Segment>()
                val deque2 = ArrayDeque<SegmentDownloader.SegmentTask>()
                try {
                    val contentDataSource = cacheFactory.createDataSourceForDownloading()
                    val manifest = downloadHelper.loadManifest(contentDataSource, downloadHelper.mediaItem)
                    val streamKeys = downloadHelper.periods
                    val selectedManifest = if (streamKeys.isNotEmpty()) manifest.select(streamKeys) else manifest
                    val buildSegments = downloadHelper.buildSegments(contentDataSource, selectedManifest)
                    Collections.sort(buildSegments)
                    val keyAdapter = downloadHelper.keyAdapter
                    SegmentDownloader.resolve(buildSegments, keyAdapter)
                    val segmentCount = buildSegments.size

                    // Count what is already cached and drop the segments that are complete
                    var j: Int = buildSegments.size - 1
                    var r = 0
                    var r1 = 0L
                    var r2 = 0L
                    while (j >= 0) {
                        val dataSpec = buildSegments[j].dataSpec
                        val uri = if (dataSpec.key != null) dataSpec.key!! else dataSpec.uri.toString()
                        var l = dataSpec.length
                        // -1 means unbounded, so the length is taken from the cached content
                        // length minus the start position.
                        if (l == -1L) {
                            l = LambdaDispatcher.parseLength(downloadHelper.cache.getContentLength(uri))
                            if (l != -1L) {
                                l -= dataSpec.position
                            }
                        }
                        val cachedBytes = downloadHelper.cache.getCachedBytes(dataSpec.position, l, uri)
                        r2 += cachedBytes
                        if (l == -1L) {
                            // Once any length is unknown, the total stays -1.
                            r1 = -1L
                        } else {
                            if (l == cachedBytes) {
                                r += 1
                                buildSegments.removeAt(j)
                            }
                            if (r1 != -1L) {
                                r1 += l
                            }
                        }
                        j -= 1
                    }
                    // r1 is the total bytes (-1 if unknown), r2 the bytes already cached, and r
                    // the segments already complete.
                    val progress = SegmentDownloader.Progress(progressListener, r1, segmentCount, r2, r)
                    deque.addAll(buildSegments)

                    while (deque.isNotEmpty()) {
                        val dataSource: CacheDataSource
                        val buffer: ByteArray
                        if (deque2.isNotEmpty()) {
                            // Reuse the data source and buffer of a finished task
                            val recycled = deque2.removeFirst()
                            dataSource = recycled.dataSource
                            buffer = recycled.buffer
                        } else {
                            dataSource = cacheFactory.createDataSourceForDownloading()
                            // 131072 bytes = 128 KiB per task. Buffers and sources are recycled
                            // through deque2.
                            buffer = ByteArray(131072)
                        }
                        val downloadAsyncImp = SegmentDownloader.SegmentTask(deque.removeFirst(), dataSource, progress, buffer)

                        synchronized(cacheTasks) {
                            cacheTasks.add(downloadAsyncImp)
                        }

                        downloadHelper.executor.execute(downloadAsyncImp)
                        var last = cacheTasks.size - 1

                        // Scans newest to oldest, so removeTask(last) leaves lower indices valid.
                        // While segments remain, only finished tasks are collected. Once the queue
                        // is empty, every task is awaited.
                        while (last >= 0) {
                            val activeTask = cacheTasks[last] as SegmentDownloader.SegmentTask
                            if (deque.isNotEmpty() && !activeTask.isDone) {
                                last--
                                continue
                            }

                            try {
                                activeTask.get()
                                downloadHelper.removeTask(last)
                                deque2.addLast(activeTask)
                            } catch (e: ExecutionException) {
                                val cause = e.cause!!
                                if (cause is PriorityTooLowException) {
                                    // Put back at the front so it is retried next, and its source
                                    // is reused.
                                    deque.addFirst(activeTask.segment)
                                    downloadHelper.removeTask(last)
                                    deque2.addLast(activeTask)
                                } else if (cause is IOException) {
                                    throw cause
                                } else {
                                    throw cause
                                }
                            }
                            last--
                        }

                        // Waits until the task has started before submitting another.
                        downloadAsyncImp.started.block()
                    }
                } finally {
                    // Cancels everything first, then waits on each task from the end so the
                    // removals keep indices valid.
                    for (i in 0 until cacheTasks.size) {
                        cacheTasks[i].cancel(true)
                    }
                    for (i in cacheTasks.size - 1 downTo 0) {
                        cacheTasks[i].finished.block()
                        downloadHelper.removeTask(i)
                    }
                }
            }
            // Reassembles the file from the now-filled cache.
            return downloadVariants(url, DefaultDataSource.Factory(this.context, createCacheDataSourceFactory).createDataSource(), file)
        }

        return fetchToFile(url, CacheSourceFactory(createCacheDataSourceFactory).createDataSource(), file, false)
    }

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
        segmentKeys.sorted().forEachIndexed { index, s ->
            fetchToFile(s, source, file, index > 0)
        }
        return true
    }

    fun logProgress(bytesRead: Int, isNetwork: Boolean) {
        // 100 * (network + cache) / contentLength, e.g. 512 of 2048 bytes gives 25.0.
        Log.d("TransferListener", "<<<<Bytes transferred: $bytesRead isNetwork=$isNetwork ${String.format("%.1f", *arrayOf(100.toFloat() * (networkBytes + cacheBytes) / contentLength))}% completed")
    }
}
