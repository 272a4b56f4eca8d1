// Stand-in for Fetch2 (com.tonyodev.fetch2:fetch2, JCenter/JitPack-only, not served here), not the library:
// downloads files over okhttp (the configured OkHttpDownloader's client) on a pool of the configured size,
// into a file path or a content:// Uri, and tells attached observers and the notification manager of each change.
package com.tonyodev.fetch2

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.FetchObserver
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Reason
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient
import okhttp3.Request as HttpRequest
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

enum class Status { NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED }

enum class Error(val value: Int) {
    NONE(0), UNKNOWN(-1), REQUEST_NOT_SUCCESSFUL(1), NO_NETWORK_CONNECTION(2), UNKNOWN_IO_ERROR(3);

    var throwable: Throwable? = null
        internal set
}

open class Request(val url: String, val file: String) {
    val id: Int = (url.hashCode() * 31) + file.hashCode()
}

interface Download {
    val id: Int
    val url: String
    val file: String
    val fileUri: Uri
    val status: Status
    val error: Error
    val downloaded: Long
    val total: Long
    val progress: Int
}

internal class DownloadInfo(override val id: Int, override val url: String, override val file: String) : Download {
    override val fileUri: Uri get() = if (file.startsWith("content://") || file.startsWith("file://")) Uri.parse(file) else Uri.fromFile(File(file))
    @Volatile override var status = Status.NONE
    @Volatile override var error = Error.NONE
    @Volatile override var downloaded = 0L
    @Volatile override var total = -1L
    override val progress: Int get() = if (total <= 0) -1 else (downloaded * 100 / total).toInt()
}

class DownloadNotification {
    var status: Status = Status.NONE
    var progress: Int = 0
    var notificationId: Int = 0
    var groupId: Int = 0
    var title: String = ""
    var namespace: String = ""
}

interface FetchNotificationManager {
    fun postDownloadUpdate(download: Download): Boolean
}

/** Posts one notification per download, with the title, channel and changes the overrides give. */
abstract class DefaultFetchNotificationManager(context: Context) : FetchNotificationManager {
    private val context: Context = context.applicationContext
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        @Suppress("LeakingThis")
        createNotificationChannels(this.context, manager)
    }

    /**
     * Empty in this stub, so unless an override creates the channel named by getChannelId, Android
     * 8 and later do not show the posted notifications. The library's default creates its own
     * channel.
     */
    open fun createNotificationChannels(context: Context, notificationManager: NotificationManager) {}

    open fun getChannelId(namespace: Int, context: Context): String = "fetch_notification_channel"

    open fun getDownloadNotificationTitle(download: Download): String = Uri.parse(download.url).lastPathSegment ?: download.url

    open fun shouldCancelNotification(downloadNotification: DownloadNotification): Boolean =
        downloadNotification.status == Status.CANCELLED || downloadNotification.status == Status.REMOVED

    open fun getNotificationTimeOutMillis(): Long = 10_000L

    abstract fun getFetchInstanceForNamespace(namespace: String): Fetch

    open fun updateNotification(notificationBuilder: NotificationCompat.Builder, downloadNotification: DownloadNotification, context: Context) {
        val n = downloadNotification
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(n.title)
            .setContentText(n.status.name.lowercase())
            .setOngoing(n.status == Status.DOWNLOADING || n.status == Status.QUEUED)
            .setGroup(n.groupId.toString())
            .setTimeoutAfter(getNotificationTimeOutMillis())
        if (n.status == Status.DOWNLOADING) notificationBuilder.setProgress(100, n.progress.coerceAtLeast(0), n.progress < 0)
    }

    override fun postDownloadUpdate(download: Download): Boolean {
        val n = DownloadNotification().apply {
            status = download.status; progress = download.progress; notificationId = download.id
            groupId = download.id; title = getDownloadNotificationTitle(download)
        }
        if (shouldCancelNotification(n)) {
            manager.cancel(n.notificationId)
            return true
        }
        val builder = NotificationCompat.Builder(context, getChannelId(n.notificationId, context))
        updateNotification(builder, n, context)
        manager.notify(n.notificationId, builder.build())
        return true
    }
}

class FetchConfiguration private constructor(
    internal val context: Context,
    internal val concurrentLimit: Int,
    internal val retryOnNetworkGain: Boolean,
    internal val notificationManager: FetchNotificationManager?,
    internal val client: OkHttpClient,
) {
    class Builder(context: Context) {
        private val appContext = context.applicationContext ?: context
        private var limit = 1
        /**
         * Kept in the configuration but never read by FetchImpl, so a download that failed for
         * lack of network stays failed. Fetch itself resumes such downloads when the network
         * returns.
         */
        private var retry = false
        private var notifications: FetchNotificationManager? = null
        private var downloader: Downloader? = null

        fun enableRetryOnNetworkGain(enabled: Boolean) = apply { retry = enabled }
        fun setDownloadConcurrentLimit(downloadConcurrentLimit: Int) = apply { limit = downloadConcurrentLimit.coerceAtLeast(1) }
        fun setNotificationManager(fetchNotificationManager: FetchNotificationManager?) = apply { notifications = fetchNotificationManager }
        fun setHttpDownloader(httpDownloader: Downloader) = apply { downloader = httpDownloader }
        /**
         * Only an OkHttpDownloader's client is taken. Any other Downloader, and the downloader's
         * file type, is dropped for a plain OkHttpClient, whereas Fetch downloads through the
         * given downloader.
         */
        fun build() = FetchConfiguration(appContext, limit, retry, notifications, (downloader as? OkHttpDownloader)?.client ?: OkHttpClient())
    }
}

interface Fetch {
    fun enqueue(request: Request): Fetch
    fun attachFetchObserversForDownload(downloadId: Int, vararg fetchObservers: FetchObserver<Download>): Fetch
    fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<Boolean>): Fetch
    fun cancel(id: Int): Fetch
    fun close()

    companion object {
        @JvmStatic
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = FetchImpl(fetchConfiguration)
    }
}

internal class FetchImpl(private val config: FetchConfiguration) : Fetch {
    private val pool: ExecutorService = Executors.newFixedThreadPool(config.concurrentLimit)
    private val downloads = ConcurrentHashMap<Int, DownloadInfo>()
    private val running = ConcurrentHashMap<Int, Future<*>>()
    private val observers = ConcurrentHashMap<Int, CopyOnWriteArrayList<FetchObserver<Download>>>()
    private val main = Handler(Looper.getMainLooper())

    override fun attachFetchObserversForDownload(downloadId: Int, vararg fetchObservers: FetchObserver<Download>): Fetch = apply {
        observers.getOrPut(downloadId) { CopyOnWriteArrayList() }.addAll(fetchObservers)
    }

    override fun enqueue(request: Request): Fetch = apply {
        val d = DownloadInfo(request.id, request.url, request.file)
        downloads[d.id] = d
        update(d, Status.ADDED, Reason.DOWNLOAD_ADDED)
        update(d, Status.QUEUED, Reason.DOWNLOAD_QUEUED)
        running[d.id] = pool.submit { run(d) }
    }

    /**
     * Each transfer starts from byte zero with no Range header, and nothing is kept between runs.
     * Fetch stores downloads in its database and can resume them.
     */
    private fun run(d: DownloadInfo) {
        try {
            config.client.newCall(HttpRequest.Builder().url(d.url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("No body")
                d.total = body.contentLength()
                update(d, Status.DOWNLOADING, Reason.DOWNLOAD_STARTED)
                open(d).use { out ->
                    body.byteStream().use { input ->
                        val buf = ByteArray(64 * 1024)
                        var last = 0L
                        while (true) {
                            if (Thread.currentThread().isInterrupted) throw InterruptedException()
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            d.downloaded += n
                            if (System.currentTimeMillis() - last > 500) {
                                last = System.currentTimeMillis()
                                update(d, Status.DOWNLOADING, Reason.DOWNLOAD_PROGRESS_CHANGED)
                            }
                        }
                    }
                }
            }
            update(d, Status.COMPLETED, Reason.DOWNLOAD_COMPLETED)
        } catch (e: InterruptedException) {
            update(d, Status.CANCELLED, Reason.DOWNLOAD_CANCELLED)
        } catch (e: Exception) {
            if (d.status == Status.CANCELLED) return
            d.error = (if (e is IOException && e.message?.startsWith("HTTP") == true) Error.REQUEST_NOT_SUCCESSFUL else Error.UNKNOWN_IO_ERROR)
                .also { it.throwable = e }
            update(d, Status.FAILED, Reason.DOWNLOAD_ERROR)
        } finally {
            running.remove(d.id)
        }
    }

    private fun open(d: DownloadInfo): OutputStream =
        if (d.file.startsWith("content://")) config.context.contentResolver.openOutputStream(Uri.parse(d.file))!!
        else File(d.fileUri.path!!).also { it.parentFile?.mkdirs() }.outputStream()

    private fun update(d: DownloadInfo, status: Status, reason: Reason) {
        d.status = status
        config.notificationManager?.postDownloadUpdate(d)
        main.post { observers[d.id]?.forEach { it.onChanged(d, reason) } }
    }

    override fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<Boolean>): Fetch = apply {
        val active = downloads.values.any {
            it.status == Status.DOWNLOADING || it.status == Status.QUEUED || (includeAddedDownloads && it.status == Status.ADDED)
        }
        main.post { func.call(active) }
    }

    override fun cancel(id: Int): Fetch = apply {
        downloads[id]?.let { update(it, Status.CANCELLED, Reason.DOWNLOAD_CANCELLED) }
        running.remove(id)?.cancel(true)
    }

    override fun close() {
        pool.shutdownNow()
    }
}
