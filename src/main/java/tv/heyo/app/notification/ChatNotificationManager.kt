/*
 * Keeps a map of notified chat messages, keyed by string, in ApiCache under the
 * "notification_messages" key. Reads and writes use the same key and Gson type.
 */
package tv.heyo.app.notification

import com.google.gson.reflect.TypeToken
import app.callback2.ApiCache

object ChatNotificationManager {
    /**
     * An anonymous TypeToken subclass keeps the generic map type for deserialization. A missing or
     * null cached value becomes a new empty map, so callers never get null.
     */
    fun getNotifiedMessages(): HashMap<String, NotificationMessage> =
        ApiCache.readCached(
            "notification_messages",
            object :
                TypeToken<HashMap<String, NotificationMessage>>() {}.type) as HashMap<String, NotificationMessage>? ?: HashMap()

    fun saveNotifiedMessages(messages: HashMap<String, NotificationMessage>) {
        ApiCache.writeCache(
            messages,
            "notification_messages",
            object :
                TypeToken<HashMap<String, NotificationMessage>>() {}.type)
    }

    data class NotificationMessage(
        val message: String,
        val messageId: String,
        val messageType: Int,
        val messageThumbnail: String?,
        val groupId: String,
        val timestamp: Long,
        val sender: String,
        val senderId: String,
    )
}
