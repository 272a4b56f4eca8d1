/*
 * Logs a notification_dismissed analytics event whenever a notification is dismissed. The event
 * carries all non-null extras plus whether the app was in the foreground. For group chat links it
 * also drops that group's entry from NotifiedMessagesStore, so the tracked messages for a
 * dismissed group notification are cleared.
 */
package tv.heyo.app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics.Event
import analytics.EventHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.heyo.app.HeyoApplication

class NotificationDismissReceiver : BroadcastReceiver(), KoinComponent {
    private val dispatcher by inject<EventHandler<Event>>()
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null values are skipped because the map holds non-null Any values.
        val intentBundle = HashMap<String, Any>()
        intent?.extras?.let {
            for (key in it.keySet()) {
                val value = it.get(key)
                if (value != null) {
                    intentBundle[key] = value
                }
            }
        }
        // Stored as the string "true" or "false".
        intentBundle["foreground"]= HeyoApplication.isVisible.toString()

        var key: String? = null
        if (intentBundle.containsKey("url") && intentBundle["url"] is String && (intentBundle["url"] as String).contains("https://glip.gg/groups", false)) {
            val uri = Uri.parse(intentBundle["url"] as? String)
            key = uri?.lastPathSegment
            if (!key.isNullOrEmpty()) {
                val notifiedMessagesStore = NotifiedMessagesStore.loadNotifiedMessages()
                if (notifiedMessagesStore.containsKey(key)) {
                    notifiedMessagesStore.remove(key)
                    // Saved only when an entry was actually removed, which avoids a write when
                    // nothing changed.
                    NotifiedMessagesStore.saveNotifiedMessages(notifiedMessagesStore)
                }
            }
        }
        dispatcher.handle(
            Event.Notification("notification_dismissed", intentBundle)
        )
    }
}
