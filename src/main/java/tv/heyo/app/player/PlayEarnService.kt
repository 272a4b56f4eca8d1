/*
 * Runs a foreground service that measures how long one target app stays in the foreground and
 * reports that play time to a leaderboard. A start intent sets the target package and leaderboard
 * id, posts the ongoing notification and starts a thread. That thread polls usage stats every
 * second and adds the elapsed time to pendingPlayTimeMillis while the target app was used most
 * recently. About once a minute, and again on destroy, submitHeartbeat turns the pending time into
 * whole minutes, signs the request and sends it on a coroutine. The sent minutes are subtracted
 * only when the call succeeds, under the service's monitor.
 */
package tv.heyo.app.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleService
import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.LeaderboardHeartbeatRequest
import app.media4.UiUtils
import androidx.core.app.NotificationCompat
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.UserPrefs
import app.w2e.W2EApi
import kotlin.math.floor

class PlayEarnService : LifecycleService(), KoinComponent {
    internal var usageStatsManager: UsageStatsManager? = null
    private var notificationManager: NotificationManager? = null
    internal var powerManager: PowerManager? = null

    internal lateinit var targetPackage: String
    private lateinit var targetLeaderboardId: String

    /**
     * Set in onDestroy. The tracker loop checks it before each sleep, so it may finish one more
     * poll after destruction.
     */
    internal var destroyed: Boolean = false

    private val repository: W2EApi by inject()

    /**
     * Target-app foreground time not yet accepted by the server. The tracker thread adds to it and
     * a successful heartbeat reduces it, both inside blocks synchronized on this service.
     */
    internal var pendingPlayTimeMillis: Long = 0
    /**
     * Starting at 1 makes now - lastHeartbeatTime exceed 60 s at the first poll, so a heartbeat is
     * sent at once, usually for zero minutes.
     */
    internal var lastHeartbeatTime: Long = 1

    private var channelCreated: Boolean = false

    /**
     * Kept so a repeated start command does not launch a second tracker while the first is alive.
     */
    private var trackerThread: Thread? = null

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()

        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        Handler(Looper.getMainLooper())

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        if (!channelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "player_earn_service",
                "Glip Play & Earn",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableVibration(false)
                enableLights(true)
            }
            notificationManager?.createNotificationChannel(channel)
            channelCreated = true
        }
    }

    override fun onDestroy() {
        destroyed = true
        // Flushes leftover time. The request runs in GlobalScope, so it is not cancelled with the
        // service.
        if (pendingPlayTimeMillis != 0L) submitHeartbeat()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val action = intent?.action

        // The intent is non-null here because the action matched. Missing extras throw instead of
        // falling back to defaults.
        if (action == "glip.gg.player.playearn.service.start_foregound") {
            targetPackage = intent?.getStringExtra("target_package") ?: throw IllegalArgumentException(
                "no target package specified"
            )
            targetLeaderboardId = intent.getStringExtra("target_leaderboard_id") ?: throw IllegalArgumentException(
                "no target leaderboard id specified"
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(
                    17926363,
                    createForegroundNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                startForeground(17926363, createForegroundNotification())
            }

            // tracks the time the target app spends in the foreground
            if (trackerThread?.isAlive != true) trackerThread = Thread {
                val pollIntervalMillis = 1_000L
                val heartbeatIntervalMillis = 60_000L
                var lastCheckTime = System.currentTimeMillis()

                while (!destroyed) {
                    try {
                        Thread.sleep(pollIntervalMillis)
                    } catch (interruptedException: InterruptedException) {
                        Log.d("PlayEarnService", "interrupted, stopping")
                        break
                    }

                    val now = System.currentTimeMillis()
                    // Takes the package with the latest lastTimeUsed from the last second's stats.
                    // With no stats the result is null, never equals targetPackage, and no time is
                    // credited.
                    val foregroundPackage = usageStatsManager
                        ?.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - pollIntervalMillis, now)
                        ?.maxByOrNull { it.lastTimeUsed }
                        ?.packageName
                    if (foregroundPackage == targetPackage) {
                        // Credits the whole gap since the previous check, e.g. a poll 1,003 ms
                        // after the last one adds 1,003 ms.
                        synchronized(this@PlayEarnService) { pendingPlayTimeMillis += now - lastCheckTime }
                    }
                    // Advanced on every poll, even while another app is in front, so time spent
                    // elsewhere is never credited later.
                    lastCheckTime = now

                    // submitHeartbeat resets lastHeartbeatTime itself, so this fires again only
                    // after another 60 s.
                    if (now - lastHeartbeatTime >= heartbeatIntervalMillis) {
                        submitHeartbeat()
                    }
                }
            }.apply { start() }

            AnalyticsManager.logEvent("play_earn_service_start", mapOf("leaderboard_id" to targetLeaderboardId))
        }

        // Sent by the notification's stop action. The service may receive it before any start,
        // leaving targetLeaderboardId unset.
        if (action == "glip.gg.player.playearn.service.stop_foregound") {
            if (::targetLeaderboardId.isInitialized) {
                AnalyticsManager.logEvent("play_earn_service_stop", mapOf("leaderboard_id" to targetLeaderboardId))
            } else {
                AnalyticsManager.logEvent("play_earn_service_stop", null)
            }

            stopSelf()
        }

        // A restart by the system with a null intent matches neither action and starts no tracker.
        return START_STICKY
    }

    internal fun submitHeartbeat() {
        // Set first so the tracker loop waits another interval even if signing fails. The same
        // value goes into the signed message and the request.
        lastHeartbeatTime = System.currentTimeMillis()

        // minutes, rounded up from 45 seconds
        val submitPlayTimeMinutes =
            floor(pendingPlayTimeMillis / 1000F / 60F + 0.25F).toLong()

        val hmacMessage = "${UserPrefs.getUserId()}-$lastHeartbeatTime"
        val hmac = hmacSha256(hmacMessage, "HMAC_SECRET_PLACEHOLDER")
        // On failure nothing is sent and pending time is kept for the next attempt a minute later.
        if (hmac == null) {
            Log.d("PlayEarnService", "hmac message null")
            return
        }

        val heartbeat = LeaderboardHeartbeatRequest(
            submitPlayTimeMinutes,
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
            lastHeartbeatTime,
            hmac,
        )

        // The network call runs off the tracker thread, and its exceptions go to
        // UiUtils.exceptionHandler.
        GlobalScope.launch(Dispatchers.Default + UiUtils.exceptionHandler) {
            val result = repository.sendHeartbeat(targetLeaderboardId, heartbeat)
            // Subtracts only the minutes sent, so time gathered during the call stays pending.
            // Rounding up can leave a negative balance: 105,000 ms sent as 2 minutes leaves
            // -15,000 ms, which later play offsets.
            if (result.first) synchronized(this@PlayEarnService) { pendingPlayTimeMillis -= submitPlayTimeMinutes * 60_000L }
        }
    }

    private fun createForegroundNotification(): Notification {
        val stopPlaying = Intent(this, PlayEarnService::class.java).apply {
            action = "glip.gg.player.playearn.service.stop_foregound"
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this stop intent.
        val stopPlayingPending =
            PendingIntent.getService(
                this, 0, stopPlaying,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        return NotificationCompat.Builder(this, "player_earn_service").apply {
            priority = NotificationCompat.PRIORITY_DEFAULT
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setSmallIcon(R.drawable.ic_glip_icon_small)
            setContentTitle(getString(R.string.glip_play_earn))
            setContentText(getString(R.string.play_earn_active_play))
            addAction(R.drawable.ic_stop, getString(R.string.stop_playing), stopPlayingPending)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setChannelId("player_earn_service")
            }
        }.build()
    }

    /** Hex HMAC-SHA256 of [message] under [key]; null when the platform lacks the algorithm. */
    private fun hmacSha256(message: String, key: String): String? = try {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        // Each byte becomes two lowercase hex digits, giving 64 characters for the 32-byte digest.
        mac.doFinal(message.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val DEFAULT_STATE = 0
    }
}
