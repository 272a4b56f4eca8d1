package tv.heyo.app.notification

import app.callback2.ApiCache

/**
 * The chat messages already shown in notifications, per group id, kept in the API cache so a
 * group's notification can list its earlier messages until the chat is opened or dismissed.
 */
object NotifiedMessagesStore {

    data class NotificationMessage(
        val message: String,
        val messageId: String,
        val messageType: Int,
        val messageThumbnail: String?,
        val groupId: String,
        val timestamp: Long,
        val groupName: String,
        val groupUserName: String,
    )

    /** A missing or unreadable cache entry yields an empty map. */
    @Suppress("UNCHECKED_CAST")
    fun loadNotifiedMessages(): HashMap<String, List<NotificationMessage>> {
        val stored = ApiCache.readCached("notified_messages", GetNotifiedMessagesTypeToken().type)
            as HashMap<String, List<NotificationMessage>?>? ?: return HashMap()
        val messages = HashMap<String, List<NotificationMessage>>()
        for ((groupId, list) in stored) {
            if (list != null) messages[groupId] = list
        }
        return messages
    }

    fun saveNotifiedMessages(messages: HashMap<String, List<NotificationMessage>>) {
        ApiCache.writeCache(messages, "notified_messages", SaveNotifiedMessagesTypeToken().type)
    }

    fun getAll(): HashMap<String, List<NotificationMessage>> = loadNotifiedMessages()

    fun saveAll(messages: HashMap<String, List<NotificationMessage>>) = saveNotifiedMessages(messages)
}
