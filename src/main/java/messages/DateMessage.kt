/*
 * A chat list entry whose id and messageText both come from text. Firestore fills createdAt with
 * the server time when it is written as null. Equality and hashing compare text, createdAt and
 * uid.
 */
package messages

import app.chat.model.Message2
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

class DateMessage (
    var text: String = "", @ServerTimestamp override var createdAt: Date? = null,
    val uid:String=""
): Message2 {
    /**
     * Two date entries with the same text share an id.
     */
    override val id: String
        get() = text
    override val messageText: String
        get() = text

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateMessage) return false

        if (text != other.text) return false
        if (createdAt != other.createdAt) return false
        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateMessage(message=$text, timestamp=$createdAt, uid=$uid)"
    }

}
