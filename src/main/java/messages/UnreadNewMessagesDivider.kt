/*
 * A Message2 entry holding an unread count and a label: id is the count as text, createdAt is
 * timestamp and messageText is message. equals and hashCode cover all four fields, so instances
 * with the same values act as one key in sets and maps.
 */
package messages

import app.chat.model.Message2
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

class UnreadNewMessagesDivider(
    val unreadCount: Int = 0,
    val message: String = "",
    @ServerTimestamp
    val timestamp: Date? = null,
    val uid:String="",
) : Message2 {
    /**
     * For example, an unreadCount of 5 gives the id "5", so two dividers with the same count share
     * an id.
     */
    override val id: String
        get() = unreadCount.toString()

    override val createdAt: Date?
        get() = timestamp

    override val messageText: String
        get() = message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnreadNewMessagesDivider) return false

        if (unreadCount != other.unreadCount) return false
        if (message != other.message) return false
        if (timestamp != other.timestamp) return false
        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = unreadCount.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnreadNewMessagesDivider(unreadCount=$unreadCount, message=$message, timestamp=$timestamp, uid=$uid)"
    }
}
