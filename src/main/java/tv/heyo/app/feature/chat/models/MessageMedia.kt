/*
 * Describes one media attachment sent in a chat group, with its sender, type, preview and url, and
 * flattens it into a Parcel field by field. createFromParcel reads the values back in exactly the
 * order writeToParcel writes them, so the two lists must change together; a single shifted slot
 * misreads every later field.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class MessageMedia(
    val id: String = "",
    var caption: String = "",
    var sentby: User? = User(),
    val groupId: String = "",
    val type: Int = 0,
    var preview: String = "",
    var url: String = "",
    val fileName: String? = null,
    val contentType: String? = null,
    var timestamp: Date? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(caption)
        // A leading flag marks whether the sender is present
        val sender = sentby
        if (sender == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sender.writeToParcel(dest, flags)
        }
        writeString(groupId)
        writeInt(type)
        writeString(preview)
        writeString(url)
        writeString(fileName)
        writeString(contentType)
        writeSerializable(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageMedia> = object : Parcelable.Creator<MessageMedia> {
            // The !! reads match fields declared non-null, whose writes never store null; fileName
            // and contentType are read without it because they may be null.
            override fun createFromParcel(source: Parcel): MessageMedia = MessageMedia(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<MessageMedia?> = arrayOfNulls(size)
        }
    }
}
