/*
 * Foreground service that rings for an incoming voice call. It shows a custom heads-up
 * notification with Join and Decline buttons and a full-screen intent. Each button and the
 * full-screen intent is a broadcast to HeadsUpNotificationActionReceiver, keyed by
 * action_key_call. That receiver starts activities and stops this service. Every start resets a
 * MissedCallTimer built from the call's bundle, and onDestroy cancels it, so a call that is
 * answered or declined stops its countdown.
 */
package tv.heyo.app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.notification2.MissedCallTimer
import app.chat.callbacks.ChatUtils
import glip.gg.R

class HeadsUpNotificationService : Service() {
    /**
     * Set in onCreate. On Android O and later it is used only to register the call channel.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Built once per service instance, so a second call's onStartCommand overwrites the same
     * view's texts and click targets.
     */
    private lateinit var customView: RemoteViews
    private var countDownTimer: MissedCallTimer? = null

    private val foregroundNotificationId = 78564
    /**
     * The open-call intent reuses this code too. PendingIntents that differ only in extras would
     * collide, but the different actions keep receive and open apart.
     */
    private val receiveRequestCode = 19010
    private val declineRequestCode = 19011

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        customView = RemoteViews(packageName, R.layout.layout_incoming_call_service)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * The intent's extras must be present; the non-null assertion throws on a null intent or empty
     * extras.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bundle = intent?.extras
        customView.setTextViewText(
            R.id.call_title,
            bundle?.getString("title")
        )
        customView.setTextViewText(
            R.id.call_subtitle,
            getString(R.string.glip_voice_chat)
        )

        // Receive call
        val receiveCall = Intent(
            this,
            HeadsUpNotificationActionReceiver::class.java
        )
        receiveCall.putExtra("action_key_call", "receive_call")
        receiveCall.putExtras(bundle!!)
        // Setting the action, not just the extra, makes this PendingIntent distinct from the
        // open-call one that shares request code 19010.
        receiveCall.action = "receive_call"
        val receiveCallPending = PendingIntent.getBroadcast(
            this,
            receiveRequestCode,
            receiveCall,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        customView.setOnClickPendingIntent(R.id.btnJoin, receiveCallPending)

        // Cancel notification
        val cancelNotification = Intent(
            this,
            HeadsUpNotificationActionReceiver::class.java
        )
        // Decline carries no call bundle; the receiver needs only the action to stop this service.
        cancelNotification.putExtra("action_key_call", "dismiss_call")
        cancelNotification.action = "dismiss_call"
        val cancelNotificationPending = PendingIntent.getBroadcast(
            this,
            declineRequestCode,
            cancelNotification,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        customView.setOnClickPendingIntent(R.id.btnDecline, cancelNotificationPending)

        // Channels exist from Android O. Below that, the channel id is ignored, so an empty string
        // is passed.
        val channelId: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = "ggtvVoipChannel"
            val channel = NotificationChannel(id, "ggTV Voip Channel", NotificationManager.IMPORTANCE_HIGH)
            val ringtoneUri = Settings.System.DEFAULT_RINGTONE_URI
            // VISIBILITY_PUBLIC lets the caller text show on the lock screen.
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setSound(
                ringtoneUri,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build()
            )
            channel.enableLights(true)
            channel.enableVibration(true)
            // The pattern alternates off and on durations in milliseconds, and one ten-value group
            // is repeated five times.
            channel.vibrationPattern = longArrayOf(
                0, 450, 200, 450, 150, 250, 75, 150, 75, 250,
                0, 450, 200, 450, 150, 250, 75, 150, 75, 250,
                0, 450, 200, 450, 150, 250, 75, 150, 75, 250,
                0, 450, 200, 450, 150, 250, 75, 150, 75, 250,
                0, 450, 200, 450, 150, 250, 75, 150, 75, 250
            )
            // Recreating a channel with an existing id does not reset settings the user already
            // changed.
            notificationManager?.createNotificationChannel(channel)
            id

        } else {
            ""
        }


        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_glip_icon_small)
        notificationBuilder.setCustomBigContentView(customView)
        notificationBuilder.setCustomContentView(customView)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle())
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL)
        // Same pattern as the channel. This applies on versions before O, where the notification
        // itself sets vibration.
        notificationBuilder.setVibrate(
            longArrayOf(
                0,
                450,
                200,
                450,
                150,
                250,
                75,
                150,
                75,
                250,
                0,
                450,
                200,
                450,
                150,
                250,
                75,
                150,
                75,
                250,
                0,
                450,
                200,
                450,
                150,
                250,
                75,
                150,
                75,
                250,
                0,
                450,
                200,
                450,
                150,
                250,
                75,
                150,
                75,
                250,
                0,
                450,
                200,
                450,
                150,
                250,
                75,
                150,
                75,
                250
            )
        )
        // An ongoing notification cannot be swiped away while the call rings.
        notificationBuilder.setOngoing(true)

        //Open call screen
        val openCall = Intent(
            this,
            HeadsUpNotificationActionReceiver::class.java
        )
        openCall.putExtra("action_key_call", "open_call")
        openCall.putExtras(bundle)
        openCall.action = "open_call"
        val openCallPending = PendingIntent.getBroadcast(
            this,
            receiveRequestCode,
            openCall,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // With high priority and the call category, this can open FullScreenCallActivity at once
        // when the device is locked, through the receiver's open_call branch.
        notificationBuilder.setFullScreenIntent(openCallPending, true)
        val finalNotification = notificationBuilder.build()
        // startForeground ties the notification to the service, so stopService from the receiver
        // also removes it.
        startForeground(
            foregroundNotificationId,
            finalNotification
        )

        // Called after startForeground, with the same id, so the icon can be loaded into the
        // notification already showing.
        ChatUtils.loadNotificationIcon(
            this,
            finalNotification,
            bundle,
            customView,
            foregroundNotificationId
        )
        // Start the missed call countdown
        // A call that was still ringing gives up its countdown.
        countDownTimer?.cancel()
        // Each start builds a new timer from the current call's bundle.
        countDownTimer = MissedCallTimer(this, bundle)
        countDownTimer!!.start()
        // Not sticky: a restart after the process was killed would bring no intent, and the call it
        // rang for is gone with the process.
        return START_NOT_STICKY
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
