/*
 * Runs portrait video conversions as a foreground service, one per video id. Each start command
 * registers the video in activeConversions, shows a progress notification under an id derived from
 * the video id, and launches ConvertPortraitVideo on the IO dispatcher. The progress
 * notification's cancel action broadcasts back to CancelReceiver, which cancels the stored FFmpeg
 * session. On failure, showConversionError removes the entry, swaps in an error notification and
 * stops the service once no conversion remains.
 */
package tv.heyo.app.feature

import analytics.AnalyticsManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import conversion.ConvertPortraitVideo
import events.EventBus as EventPublisher
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.arthenica.ffmpegkit.FFmpegSession

class CreatePortraitVideoService : Service() {
    private val cancelReceiver = CancelReceiver()
    private lateinit var notificationManager: NotificationManager

    companion object {
        /**
         * Conversions in progress, keyed by video id. Presence marks a video as running; the
         * session may be null, and then cancelling it does nothing.
         */
        internal val activeConversions = hashMapOf<String, FFmpegSession?>()

        fun registerTask(id: String, isRunning: Boolean, task: FFmpegSession?) {
            if(isRunning) {
                activeConversions[id] = task
            } else {
                activeConversions.remove(id)
            }
        }

        /**
         * Drops the video's entry, posts false with code 23 to EventPublisher, and replaces its
         * notification under the same id with an error notification.
         */
        fun showConversionError(service: CreatePortraitVideoService, id: String, notificationId: Int) {
            registerTask(id, false, null)

            EventPublisher.post(23, false)

            val builder: NotificationCompat.Builder = NotificationCompat.Builder(service, "convert_media")
            builder.setSmallIcon(R.drawable.ic_glip_icon_small)
            builder.setContentTitle("Vidmaker")
            builder.setContentText(service.getString(R.string.error_converting_glip))
            val notification = builder.build()
            service.notificationManager.notify(notificationId, notification)

            if(activeConversions.isEmpty()) {
                service.stopSelf()
            }
        }
    }


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On Android O and later the "convert_media" channel must exist before its notifications
        // can show.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("convert_media", name, importance)
            notificationManager.createNotificationChannel(channel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Receives the cancel broadcasts sent from the progress notification's action.
            registerReceiver(cancelReceiver, IntentFilter("cancel_conversion"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(cancelReceiver, IntentFilter("cancel_conversion"))
        }
    }

    override fun onDestroy() {
        AnalyticsManager.logEventWithCategory(
            "glip_convert_portrait_service_stop",
            "gallery"
        )
        // Balances the registration in onCreate; stopForeground(true) also removes the foreground
        // notification.
        unregisterReceiver(cancelReceiver)
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, "convert_media")
        builder.setSmallIcon(R.drawable.ic_glip_icon_small)
        builder.setOngoing(false)
        builder.setUsesChronometer(true)
        builder.setOnlyAlertOnce(true)
        builder.setChannelId("convert_media")

        // The service enters the foreground on every start command, even a repeated one for a
        // video already converting.
        startForeground(46937374, builder.build())

        // START_NOT_STICKY keeps the system from restarting the service with a null intent.
        // video_id, convert_type and destination_path must be present; duration defaults to -1.
        val videoId = intent!!.getStringExtra("video_id")!!
        val videoPath = intent.getStringExtra("video_path")
        val duration = intent.getLongExtra("duration", -1)
        val convertType = intent.getStringExtra("convert_type")!!
        val destinationPath = intent.getStringExtra("destination_path")!!

        // A repeated request for a running video starts nothing. Registering before the launch
        // makes the next request see the video as running.
        if(!activeConversions.containsKey(videoId)) {
            val startTime = System.currentTimeMillis()

            val notificationId = videoId.hashCode()
            showProgressNotification(notificationId, 0, videoId, startTime)
            registerTask(videoId, true, null)

            val props = mutableMapOf<String, Any>(
                "glip_id" to videoId,
                "glip_convert_type" to convertType,
                "glip_duration" to duration
            )

            AnalyticsManager.logEventWithCategory(
                "glip_convert_portrait_start",
                "gallery",
                props
            )

            // Launched in GlobalScope, so the conversion is not tied to the service's lifecycle.
            GlobalScope.launch(
                Dispatchers.IO,
                block = ConvertPortraitVideo(
                    videoPath, videoId, this, destinationPath, convertType, notificationId, startTime, duration, props, null
                )
            )
        }



        return START_NOT_STICKY
    }


    /**
     * Posts and returns the video's progress notification. Progress 0 shows an indeterminate bar
     * with no cancel action. Any other value shows progress out of 100 plus a Cancel action that
     * broadcasts cancel_conversion with the video and notification ids.
     */
    fun showProgressNotification(notificationId: Int, progress: Int, videoId: String, startTime: Long): Notification {
        val builder = NotificationCompat.Builder(this, "convert_media")
        builder.setSmallIcon(R.drawable.ic_glip_icon_small)
        builder.setContentTitle("Vidmaker")
        builder.setWhen(startTime)
        builder.setProgress(100, progress, progress == 0)
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)
        builder.setContentText(getString(R.string.converting_video))
        builder.setChannelId("convert_media")
        builder.setUsesChronometer(false)
        if(progress != 0) {
            val intent = Intent("cancel_conversion").apply {
                putExtra("Glip", "Vidmaker")
                putExtra("video_id", videoId)
                putExtra("notification_id", notificationId)
            }
            val title = getString(R.string.cancel)
            // With the notification id as request code and FLAG_UPDATE_CURRENT, each video reuses its
            // own PendingIntent and replaces its extras with this call's.
            val pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            builder.addAction(
                R.drawable.ic_cross,
                title,
                pendingIntent
            )
        }

        val notification = builder.build()
        notificationManager.notify(notificationId, notification)

        return notification
    }


    class CancelReceiver: BroadcastReceiver() {

        /**
         * Cancels the session stored for the broadcast's video id. Nothing happens when no session
         * is stored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent != null && intent.action == "cancel_conversion") {
                val videoId = intent.getStringExtra("video_id") ?: ""
                activeConversions[videoId]?.cancel()
            }
        }
    }
}
