/*
 * Carries a batch of chat messages plus a timestamp, readable from Firestore and passable between
 * Android components as a Parcelable. writeToParcel and CREATOR must mirror each other exactly:
 * presence flag, message count, each message in turn, then the timestamp.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * Firestore's ServerTimestamp fills a null timestamp with the server's time when the object is
 * written.
 */
@Keep
data class MessageBundle(
    var messages: List<Message>? = null,
    @field:ServerTimestamp
    var timestamp: Date? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A leading flag marks whether the list is present, followed by its size
        val list = messages
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (message in list) {
                message.writeToParcel(dest, flags)
            }
        }
        writeSerializable(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageBundle> = object : Parcelable.Creator<MessageBundle> {
            override fun createFromParcel(source: Parcel): MessageBundle {
                // Flag 0 restores null, not an empty list; an empty list writes 1 then 0 and comes
                // back empty, so the two cases stay distinct after the round trip.
                val messages: ArrayList<Message>? = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<Message>(size)
                    repeat(size) {
                        list.add(Message.CREATOR.createFromParcel(source))
                    }
                    list
                }
                // readSerializable gives back null for a null timestamp written above, hence the
                // nullable cast.
                val timestamp = source.readSerializable() as Date?
                return MessageBundle(messages, timestamp)
            }

            override fun newArray(size: Int): Array<MessageBundle?> = arrayOfNulls(size)
        }
    }
}
