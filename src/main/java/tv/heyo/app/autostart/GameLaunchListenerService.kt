/*
 * Runs the auto recorder as a foreground service with an ongoing notification. onCreate fills
 * launchedGames from the keys of GameRegistry.gameList and caches the notification manager.
 * onStartCommand either handles the STOP action or posts the notification and starts a thread
 * running ChatClickListener. The "auto_recorder_enabled" preference is written false both on STOP
 * and in onDestroy.
 */
package tv.heyo.app.autostart

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.belverix.ChatClickListener
import com.cyderen.base.data.models.Game
import glip.gg.R
import androidx.core.app.NotificationCompat
import app.prefs.PrefStore
import app.media4.GameRegistry
import java.util.HashSet

/**
 * Foreground service of the auto recorder. The STOP action turns the auto recorder off
 * and stops the service.
 */
class GameLaunchListenerService : Service() {

    var notificationManager: NotificationManager? = null
    var pendingTag: String? = ""

    val launchedGames = HashSet<String?>()
    /**
     * Set to true by the STOP action and reset to false by any other start command.
     */
    var stopRequested = false

    override fun onBind(intent: Intent): IBinder? {
        // Do Nothing
        return null
    }

    override fun onCreate() {
        super.onCreate()
        val games: Map<String, Game> = GameRegistry.gameList
        launchedGames.addAll(games.keys)
        notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs however the service ends, so the preference is false once the service is gone, not
        // only after STOP.
        PrefStore.putValue(false, "auto_recorder_enabled")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as delivered when the system restarts a START_STICKY service, has a null
        // action and takes the start path below.
        if (intent?.action == STOP) {
            PrefStore.putValue(false, "auto_recorder_enabled")
            stopSelf()
            stopRequested = true
            return START_NOT_STICKY
        }
        stopRequested = false
        val message = getString(R.string.recording_start_game_launch)

        run {
            // Below Android O the channel id is an empty string and is never used, since
            // setChannelId is only called on O and above.
            val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val chan = NotificationChannel(
                        CHANNEL_ID2, "GGTV auto recorder", NotificationManager.IMPORTANCE_NONE
                    )
                    chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    notificationManager?.createNotificationChannel(chan)
                    CHANNEL_ID2
                } else {
                    ""
                }

            val builder = NotificationCompat.Builder(this, CHANNEL_ID2)
            builder.setContentTitle(getString(R.string.glip_game_recorder))
            builder.setOngoing(true)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setTicker(message)
            builder.setWhen(System.currentTimeMillis())
            builder.priority = 4
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId)
            }
            val notification = builder.build()
            startForeground(12345, notification)
        }

        // Each non-STOP start command starts another thread running ChatClickListener(this, 11).
        Thread(ChatClickListener(this, 11)).start()
        return START_STICKY
    }

    companion object {
        private const val STOP = "GameLaunchListenerService.Stop"
        private const val CHANNEL_ID2 = "channel_02"
    }
}
