/*
 * Downloads video files with the Fetch library inside a started service and reflects each
 * download's progress and outcome in notifications on the "download_media" channel. onCreate
 * builds the single Fetch instance with a custom notification manager, and onStartCommand must
 * come after it: it puts the service in the foreground, builds a Request from the intent extras,
 * attaches this service as that request's observer and enqueues it. Fetch then reports status
 * changes to onChanged, which posts a notification per download id, publishes the finished file,
 * or removes partial media on failure or cancellation. After each finished, failed or cancelled
 * download the service stops itself once Fetch reports nothing active, and onDestroy closes Fetch.
 */
package tv.heyo.app.feature

import analytics.AnalyticsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.tonyodev.fetch2.DefaultFetchNotificationManager
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.DownloadNotification
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.FetchObserver
import com.tonyodev.fetch2core.Reason
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.tonyodev.fetch2core.Func
import app.media3.logException
import events.EventBus as AppEvents
import glip.gg.R
import app.media4.deleteMedia
import okhttp3.OkHttpClient
import unnamed.ScopeStringUtils
import java.io.File

class DownloadService : Service(), FetchObserver<Download> {
    /**
     * Assigned in onCreate and read by the notification manager's namespace lookup, so any use
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var fetch: Fetch
    lateinit var notificationManager : NotificationManager

    /**
     * Fetch answers asynchronously through the callback; the service stops only when the answer is
     * that no download is still active, so one finished download does not end others still
     * running.
     */
    private fun checkActiveDownloads() = fetch.hasActiveDownloads(true, Func<Boolean> { active -> if (!active) stopSelf() })


    override fun onBind(intent: Intent?): IBinder? {
        return null;
    }

    override fun onChanged(data: Download, reason: Reason) {
        val uri = Uri.parse(data.url)
        // The stream id is the URL's last path segment, so a URL ending in /abc123 gives the title
        // "abc123.mp4"; a URL with no path segment gives an empty id.
        val streamId = uri.lastPathSegment ?: ""
        when(data.status) {
            Status.ADDED -> {
                AnalyticsManager.logEventWithCategory("glip_download_start", "gallery",
                        mapOf("glip_id" to streamId))
                // Ongoing progress for a new download only.
                val notif = NotificationCompat.Builder(this, "download_media").apply {
                    setSmallIcon(R.drawable.ic_glip_icon_small)
                    setContentTitle("$streamId.mp4")
                    setContentText(getString(R.string.starting))
                    setOngoing(true)
                    setProgress(0, 0, true)
                    setGroup("46937373")
                    setGroupSummary(false)
                }.build()
                // Notifying with data.id means the completed, failed or cancelled notification for
                // the same download later replaces this progress one.
                notificationManager.notify(data.id, notif)
            }
            Status.COMPLETED -> {
                AnalyticsManager.logEventWithCategory("glip_download_complete", "gallery",
                        mapOf("glip_id" to streamId))
                val fileUri = data.fileUri
                // On Android Q and later the MediaStore IS_PENDING flag is cleared so other apps
                // can see the file; fileUri must be non-null here or the !! throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues()
                    values.put(MediaStore.Video.Media.IS_PENDING, false)
                    contentResolver?.update(fileUri!!, values, null, null)
                }
                //broadcast message that file was downloaded.
                AppEvents.post(22, fileUri)

                // start active downloads check.
                checkActiveDownloads()
                // FileProvider.getUriForFile only accepts an authority for which a provider is
                // registered, so this string has to match that registration.
                val authority = packageName + ".provider"
                // Non-content uris are shared through the FileProvider
                val readUri = fileUri?.let {
                    if(it.scheme == "content") return@let it;
                    FileProvider.getUriForFile(this, authority, File(it.path));
                }
                val openIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(readUri, "video/mp4")
                    // Without this read grant the viewer picked in the chooser could not open the
                    // content uri.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // On tap: open the downloaded file through a chooser.
                val onTapIntent = PendingIntent.getActivity(this, data.id,
                    Intent.createChooser(openIntent, getString(R.string.open_with)),
                    PendingIntent.FLAG_IMMUTABLE)

                val notif = NotificationCompat.Builder(this, "download_media").apply {
                    setSmallIcon(R.drawable.ic_glip_icon_small)
                    setContentTitle("$streamId.mp4")
                    setContentText(getString(R.string.download_complete))
                    setContentIntent(onTapIntent)
                }.build()
                notificationManager.notify(data.id, notif)
            }
            Status.FAILED -> {
                AnalyticsManager.logEventWithCategory("glip_download_failed", "gallery",
                    mapOf("glip_id" to streamId,
                        "error_type" to (data.error.throwable?.message ?: "")))
                //delete any media stored
                try {
                    // Failures here are only logged so that the active-download check and the
                    // failure notification below still run.
                    deleteMedia(this, data.fileUri.toString(), null)
                } catch (ex: Exception) {
                    logException(ex)
                }

                // start active downloads check.
                checkActiveDownloads()

                val notif = NotificationCompat.Builder(this, "download_media").apply {
                    setSmallIcon(R.drawable.ic_glip_icon_small)
                    setContentTitle("$streamId.mp4")
                    setContentText(getString(R.string.download_failed))
                }.build()
                notificationManager.notify(data.id, notif)
            }
            Status.CANCELLED -> {
                ScopeStringUtils.sendTrackedEvent("glip_id", streamId, "glip_download_cancelled", "gallery")
                //delete any media stored
                try {
                    deleteMedia(this, data.fileUri.toString(), null)
                } catch (ex: Exception) {
                    logException(ex)
                }

                // start active downloads check.
                checkActiveDownloads()

                val notif = NotificationCompat.Builder(this, "download_media").apply {
                    setSmallIcon(R.drawable.ic_glip_icon_small)
                    setContentTitle("$streamId.mp4")
                    setContentText(getString(R.string.download_cancelled))
                }.build()
                notificationManager.notify(data.id, notif)
            }
            else -> {}
        }
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // At most three downloads run at once, and downloads are retried when the network comes
        // back.
        val fetchConfiguration = FetchConfiguration.Builder(this)
            .enableRetryOnNetworkGain(true)
            .setDownloadConcurrentLimit(3)
            .setNotificationManager(object : DefaultFetchNotificationManager(this) {
                    // Returning false keeps Fetch's own download notifications from being removed.
                    override fun shouldCancelNotification(downloadNotification: DownloadNotification): Boolean {
                        return false
                    }
                    // Channels exist only on Android O and later; the id matches the one every
                    // builder in this service uses.
                    override fun createNotificationChannels(context: Context, notificationManager: NotificationManager) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channel = NotificationChannel("download_media", getString(R.string.app_name),
                                    NotificationManager.IMPORTANCE_DEFAULT)
                            notificationManager.createNotificationChannel(channel)
                        }
                    }

                    override fun getDownloadNotificationTitle(download: Download): String {
                        val id = Uri.parse(download.url)
                        // Same title as in onChanged, but here a URL with no path segment makes
                        // the !! throw instead of falling back to an empty id.
                        return id.lastPathSegment!! + ".mp4"
                    }

                    override fun getChannelId(namespace: Int, context: Context): String {
                        return "download_media"
                    }

                    // Every namespace resolves to this service's single Fetch instance.
                    override fun getFetchInstanceForNamespace(namespace: String): Fetch {
                        return fetch
                    }

                    override fun getNotificationTimeOutMillis(): Long {
                        // Computed as a Long from 1000L, so 1000 × 60 × 60 × 24 × 30 × 12 gives
                        // 31,104,000,000 ms, or 360 thirty-day months, without overflow.
                        return 1000L * 60 * 60 * 24 * 30 * 12
                    }

                    override fun updateNotification(notificationBuilder: NotificationCompat.Builder, downloadNotification: DownloadNotification, context: Context) {
                        // Set before super builds the notification so Fetch's notifications join
                        // the same group as the summary posted in onStartCommand.
                        downloadNotification.groupId = 46937373
                        super.updateNotification(notificationBuilder, downloadNotification, context)
                    }
                }
            )
            .setHttpDownloader(OkHttpDownloader(OkHttpClient.Builder()
                .build(), Downloader.FileDownloaderType.PARALLEL))
            .build()

        fetch = Fetch.getInstance(fetchConfiguration)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing Fetch releases its resources; stopForeground(true) also removes the foreground
        // summary notification.
        fetch.close()
        stopForeground(true)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = NotificationCompat.Builder(this, "download_media").apply {
            setSmallIcon(R.drawable.ic_glip_icon_small)
            setOngoing(false)
            setGroupSummary(true)
            setGroup("46937373")
        }.build()
        // Each start command reposts the group summary under the same id, so repeated starts
        // update one foreground notification instead of adding more.
        startForeground(46937373, notification)

        //process intent, a video id is required
        val videoId = intent?.getStringExtra("video_id")!!
        val filePath = intent!!.getStringExtra("download_path")
        val url = intent.getStringExtra("download_url")
        // The intent must carry both "download_url" and "download_path", otherwise the !! throws
        // before anything is enqueued.
        val request = Request(url!!, filePath!!)

        //start download
        fetch.attachFetchObserversForDownload(request.id, this)
            .enqueue(request)
        // START_NOT_STICKY means a service killed by the system is not recreated until a new start
        // intent arrives.
        return Service.START_NOT_STICKY
    }

    companion object {
        const val NO_ID: Int = NotificationManager.IMPORTANCE_NONE;
    }
}
