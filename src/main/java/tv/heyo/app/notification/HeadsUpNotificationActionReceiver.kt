/*
 * Handles the buttons and timeout of the incoming-call notification. HeadsUpNotificationService
 * builds the receive, dismiss and open intents, and missed_call arrives from a caller this code
 * does not show. The action_key_call extra picks the branch, and the rest of the bundle is passed
 * on to the activity that gets started. Whatever the branch, the receiver then closes system
 * dialogs and stops HeadsUpNotificationService, which ends the ringing notification.
 */
package tv.heyo.app.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.chat.callbacks.ChatUtils
import glip.gg.R
import tv.heyo.app.glip.FullScreenCallActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.MainActivity

class HeadsUpNotificationActionReceiver : BroadcastReceiver() {
    private lateinit var customView: RemoteViews
    override fun onReceive(context: Context?, intent: Intent?) {
        // An intent with no extras skips every branch but still reaches the shared cleanup at the
        // end.
        if (intent?.extras != null) {
            context?.let { context ->
                val keyAction = intent.getStringExtra("action_key_call") ?: ""
                val bundle = intent.extras!!
                when (keyAction) {
                    "receive_call" -> {
                        // Example: type "onGroupVoiceCall", or a url holding "glip.gg" in any
                        // case, opens GlipHomeActivity. Any other call opens MainActivity.
                        val startIntent =
                            if (bundle.getString("type") == "onGroupVoiceCall" || bundle.getString("url")
                                    ?.contains("glip.gg", false) == true
                            ) {
                                Intent(context, GlipHomeActivity::class.java)
                            } else {
                                Intent(context, MainActivity::class.java)
                            }
                        startIntent.putExtras(bundle)
                        // A BroadcastReceiver context is not an activity, so starting an activity
                        // from it needs NEW_TASK.
                        startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(startIntent)

                    }
                    "dismiss_call" -> {
                        context.stopService(
                            Intent(
                                context,
                                HeadsUpNotificationService::class.java
                            )
                        )
                    }
                    "open_call" -> {
                        val startIntent = Intent(context, FullScreenCallActivity::class.java)
                        startIntent.putExtras(bundle)
                        startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(startIntent)
                    }
                    "missed_call" -> {
                        context.stopService(
                            Intent(
                                context,
                                HeadsUpNotificationService::class.java
                            )
                        )
                        val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        customView =
                            RemoteViews(context.packageName, R.layout.layout_missed_call_service)
                        customView.setTextViewText(
                            R.id.call_title,
                            bundle.getString("title")
                        )
                        customView.setTextViewText(
                            R.id.call_subtitle,
                            context.getString(R.string.missed_call)
                        )
                        // Posted on "default_channel" with no full-screen intent, so it shows
                        // without taking over the screen the way the ringing call did.
                        val notificationBuilder = NotificationCompat.Builder(
                            context,
                            "default_channel"
                        )
                            .setSmallIcon(R.drawable.ic_glip_icon_small)
                            .setCustomBigContentView(customView)
                            .setCustomContentView(customView)
                            .setStyle(NotificationCompat.BigTextStyle())
                            .setFullScreenIntent(null, false)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                        val missedNotification = notificationBuilder.build()

                        if (::customView.isInitialized) {
                            // Passes the same id, 78565, that notify uses below, so the icon is
                            // applied to this missed-call notification.
                            ChatUtils.loadNotificationIcon(
                                context,
                                missedNotification,
                                bundle,
                                customView,
                                78565
                            )
                        }
                        NotificationManagerCompat.from(context)
                            .notify(78565, missedNotification)
                    }
                    else -> {}
                }
            }
        }
        val closeIntent = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // The non-null assertion throws if the system passes a null context.
        context!!.sendBroadcast(closeIntent)
        context.stopService(Intent(context, HeadsUpNotificationService::class.java))
    }

}
