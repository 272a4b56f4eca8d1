// Stand-in for Android Upload Service 4.x (net.gotev:uploadservice, only 3.3 is served here), not the library:
// uploads run in this process on a worker pool over okhttp; their progress, result and notifications follow
// the request's notification config, and observers hear of them on the main thread.
package net.gotev.uploadservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import net.gotev.uploadservice.placeholders.Placeholder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Uploads here run on a two-thread pool with plain notifications and no foreground service, unlike
 * the library, whose UploadService is an Android Service that holds a foreground notification
 * while it works.
 */
object UploadService {
    internal val tasks = ConcurrentHashMap<String, Future<*>>()
    internal val cancelled = ConcurrentHashMap.newKeySet<String>()
    internal val observers = CopyOnWriteArrayList<Pair<RequestObserverDelegate, (UploadInfo) -> Any?>>()
    internal val pool = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    /** Ids of the uploads queued or running now. */
    @JvmStatic
    val taskList: List<String> get() = tasks.filterValues { !it.isDone }.keys.toList()

    @JvmStatic
    fun stopUpload(uploadId: String) {
        cancelled.add(uploadId)
        tasks[uploadId]?.cancel(true)
    }

    internal fun progress(context: Context, info: UploadInfo, config: UploadNotificationConfig) {
        notify(context, info, config, config.progress, true)
        each(info) { it.onProgress(context, info) }
    }

    internal fun success(context: Context, info: UploadInfo, response: ServerResponse, config: UploadNotificationConfig) {
        notify(context, info, config, config.success, false)
        if (observers.none { it.second(info) == true }) main.post { observers.forEach { it.first.onCompletedWhileNotObserving() } }
        each(info) { it.onSuccess(context, info, response); it.onCompleted(context, info) }
    }

    internal fun error(context: Context, info: UploadInfo, e: Throwable, config: UploadNotificationConfig) {
        notify(context, info, config, if (e is net.gotev.uploadservice.exceptions.UserCancelledUploadException) config.cancelled else config.error, false)
        each(info) { it.onError(context, info, e); it.onCompleted(context, info) }
    }

    private fun each(info: UploadInfo, block: (RequestObserverDelegate) -> Unit) {
        main.post { for ((delegate, accept) in observers) if (accept(info) == true) block(delegate) }
    }

    private fun notify(context: Context, info: UploadInfo, config: UploadNotificationConfig, status: UploadNotificationStatusConfig, ongoing: Boolean) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(config.notificationChannelId) == null) {
            nm.createNotificationChannel(NotificationChannel(config.notificationChannelId, "Uploads", NotificationManager.IMPORTANCE_LOW))
        }
        val id = info.uploadId.hashCode()
        if (!ongoing && status.autoClear) {
            nm.cancel(id); return
        }
        val builder = NotificationCompat.Builder(context, config.notificationChannelId)
            .setSmallIcon(status.iconResourceID)
            .setContentTitle(Placeholder.replace(status.title, info))
            .setContentText(Placeholder.replace(status.message, info))
            .setOngoing(ongoing)
            .setSilent(!config.isRingToneEnabled || ongoing)
        if (ongoing) builder.setProgress(100, info.progressPercent, false)
        for (a in status.actions) builder.addAction(a.icon, a.title, a.intent)
        status.clickIntent?.let { builder.setContentIntent(it) }
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) nm.notify(id, builder.build())
    }
}
