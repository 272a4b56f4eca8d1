/*
 * Dev-only logger that keeps logged lines in memory and shows the newest state in a single
 * notification. It is active only for user ids listed in devUserIds. Each logEvent call appends to
 * the shared events list, which LogsActivity reads. application must be set before the first call.
 */
package tv.heyo.app.logging

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import glip.gg.R
import tv.heyo.app.feature.chat.getCurrentUserId
import java.text.DateFormat
import java.util.Date

object DevLogger {
    lateinit var application: Application
    private val devUserIds = arrayOf("30080", "124284")
    /**
     * Evaluated once, when the object is first touched, so a later sign-in or sign-out does not
     * change it.
     */
    val enabled = getCurrentUserId().isNotEmpty() && getCurrentUserId() in devUserIds
    val events = mutableListOf<LogEvent>()

    fun logEvent(log: String) {
        if (!enabled) return

        val timestamp = DateFormat.getDateTimeInstance().format(Date())
        events.add(LogEvent(timestamp, log))

        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifyBuilder = NotificationCompat.Builder(application, "ggtv-dev-logs")
        val resultIntent = Intent(application, LogsActivity::class.java)
        notifyBuilder.setSmallIcon(R.drawable.ic_analytics)
        notifyBuilder.setContentIntent(PendingIntent.getActivity(application, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE))
        notifyBuilder.setContentTitle("ggTV logs")
        // The list is never empty here, since an event was just added. Only indices 0 to 4 are
        // shown, so the notification keeps the five oldest events.
        if (events.isNotEmpty())  {
            var text = ""
            for ((i, evt) in events.withIndex()) {
                if (i < 5) text += "${evt.timestamp}: ${evt.log}\n"
            }
            notifyBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
        // The fixed id 1628 makes each call replace the earlier notification instead of stacking
        // new ones.
        manager.notify(1628, notifyBuilder.build())
    }

    data class LogEvent(val timestamp: String, val log: String)
}
