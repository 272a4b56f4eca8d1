/*
 * Defines a chat message model that Firestore can map to and from documents and that Android can
 * pass between components as a Parcel. Message writes its constructor fields in a fixed order in
 * writeToParcel, and its CREATOR reads them back in that same order. The nested Sender, Reaction
 * and MessageReactions types each have their own write and create pair, which Message and Reaction
 * call inline on the same parcel. Nullable lists and the parent message are preceded by a 0/1
 * presence flag, and lists also by an element count. Getters marked Exclude expose fields through
 * the Message2 interface without being stored in Firestore.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.chat.model.Message2
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * Every constructor parameter has a default, so the class gets the no-argument constructor
 * Firestore needs to build it from a document. Only these constructor properties are parceled;
 * date, messageBundle and isDeleted come back at their defaults after unparceling.
 */
@Keep
data class Message(
    var message: String = "",
    @field:ServerTimestamp
    var timestamp: Date? = null,
    var sentby: Sender = Sender(),
    var media: List<MessageMedia>? = null,
    var type: Int = TYPE_NORMAL,
    var groupId: String = "",
    var uid: String = "",
    var reactions: List<Reaction>? = null,
    var parentMessage: Message? = null,
    var mentions: List<User>? = null,
    var commentCount: Int = 0,
    var pending: Boolean = false,
) : Parcelable, Message2 {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in CREATOR.createFromParcel exactly, so a new
     * field has to be added at the same position in both. For example, a two-item media list
     * writes 1, then 2, then two MessageMedia records, while a null list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // A null timestamp is written as a null serializable and is read back as null through the
        // Date? cast.
        parcel.writeSerializable(timestamp)
        sentby.writeToParcel(parcel, flags)
        if (media == null) {
            parcel.writeInt(0)
        } else {
            val mediaSize = media!!.size
            // Zawsze 1
            parcel.writeInt(1)
            // The count is written after the flag because the reader takes it as the loop bound
            // only once the flag is nonzero.
            parcel.writeInt(mediaSize)
            for (i in media!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(type)
        parcel.writeString(groupId)
        parcel.writeString(uid)
        if (reactions == null) {
            parcel.writeInt(0)
        } else {
            val reactionsSize = reactions!!.size
            // Zawsze 1
            parcel.writeInt(1)
            parcel.writeInt(reactionsSize)
            for (i in reactions!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        if (parentMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The parent is written recursively with this same method, so the parcel nests one
            // full message record per level of replies.
            parentMessage!!.writeToParcel(parcel, flags)
        }
        if (mentions == null) {
            parcel.writeInt(0)
        } else {
            val mentionsSize = mentions!!.size
            // Zawsze 1
            parcel.writeInt(1)
            parcel.writeInt(mentionsSize)
            for (i in mentions!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(commentCount)
        // The boolean is stored as an int; the reader treats any nonzero value as true.
        parcel.writeInt(if (pending) 1 else 0)
    }

    @Keep
    data class Sender(
        var name: String = "",
        var id: String = ""
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Both strings are non-null properties, which the !! reads in createFromParcel rely on.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<Sender> {
            override fun createFromParcel(parcel: Parcel): Sender {
                return Sender(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Sender?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class Reaction(
        var id: String = "",
        var sentby: Sender = Sender(),
    ) : Parcelable {

        /**
         * Equality ignores the sender name, so Reaction("x", Sender("A", "u1")) equals
         * Reaction("x", Sender("B", "u1")). This means one reaction id counts once per sender id
         * in sets or in contains checks.
         */
        override fun equals(other: Any?): Boolean {
            val reaction = other as? Reaction ?: return false
            return this.id == reaction.id && this.sentby.id == reaction.sentby.id
        }

        override fun hashCode(): Int {
            // The hash uses the same two fields as equals, so objects that are equal always hash
            // alike.
            return 31 * id.hashCode() + sentby.id.hashCode()
        }



        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            sentby.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Reaction> {
            /**
             * The id is read first, and then Sender.createFromParcel consumes the next two strings
             * from the same parcel, mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Reaction {
                return Reaction(
                    parcel.readString()!!,
                    Sender.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Reaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class MessageReactions(
        var messageId: String = "",
        var reactions: List<Reaction> = listOf<Reaction>()
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * No presence flag is written because reactions is non-null; an empty list is written as a
         * count of 0 with no records after it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(messageId)
            parcel.writeInt(reactions.size)
            for (i in reactions) {
                i.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<MessageReactions> {
            override fun createFromParcel(parcel: Parcel): MessageReactions {
                return MessageReactions(
                    parcel.readString()!!,
                    mutableListOf<Reaction>().apply {
                        // The upper bound of the range is evaluated once, so the count is read
                        // exactly once before any reactions are read.
                        for (i in 0 until parcel.readInt()) {
                            add(Reaction.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<MessageReactions?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * The type values are written to the parcel as plain ints. Their values do not follow the
         * order of declaration: TYPE_STICKER is 3 but is listed after TYPE_DATE, which is 4.
         */
        const val TYPE_NORMAL = 0
        const val TYPE_ANNOUNCEMENT = 1
        const val TYPE_CLIP = 2
        const val TYPE_DATE = 4
        const val TYPE_STICKER = 3
        const val TYPE_SLASH_COMMAND = 5
        const val TYPE_SUPER_CHAT = 6
        const val TYPE_WEB_VIEW = 7
        const val TYPE_LIVE_STREAM = 8

        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {

            override fun createFromParcel(source: Parcel): Message {
                val messageStr = source.readString()!!
                val timestamp = (source.readSerializable() as Date?)
                val sentby = Sender.createFromParcel(source)
                var mediaTmp: MutableList<MessageMedia>? = null
                // A zero flag leaves the list null. This is distinct from an empty list, which is
                // written as flag 1 with count 0.
                if (source.readInt() != 0) {
                    mediaTmp = mutableListOf()
                    for (i in 0 until source.readInt()) {
                        mediaTmp.add(MessageMedia.CREATOR.createFromParcel(source))
                    }
                }
                val type = source.readInt()
                val groupId = source.readString()!!
                val uid = source.readString()!!
                var reactionsTmp: MutableList<Reaction>? = null
                if (source.readInt() != 0) {
                    reactionsTmp = mutableListOf()
                    for (i in 0 until source.readInt()) {
                        reactionsTmp.add(
                            Reaction.createFromParcel(
                                source
                            )
                        )
                    }
                }
                val parentMessage =
                    if (source.readInt() == 0) null else createFromParcel(source)
                var mentionsTmp: MutableList<User>? = null
                if (source.readInt() != 0) {
                    mentionsTmp = mutableListOf()
                    for (i in 0 until source.readInt()) {
                        mentionsTmp.add(
                            User.CREATOR.createFromParcel(source)
                        )
                    }
                }
                val commentCount = source.readInt()
                val pending = source.readInt() != 0
                return Message(
                    messageStr,
                    timestamp,
                    sentby,
                    mediaTmp,
                    type,
                    groupId,
                    uid,
                    reactionsTmp,
                    parentMessage,
                    mentionsTmp,
                    commentCount,
                    pending,
                )
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Exclude on the getter keeps this property out of Firestore documents. Because it is also
     * absent from the parcel, it is only held locally.
     */
    @get:Exclude
    var date: String? = null

    @get:Exclude
    var messageBundle: MessageBundle? = null

    /** Set on a message that was deleted; such messages are left out of the chat list. */
    var isDeleted: Boolean = false

    /**
     * The Message2 id is the Firestore uid field, not a separate value.
     */
    @get:Exclude
    override val id: String
    get() = uid

    @get:Exclude
    override val messageText: String
    get() = message

    /**
     * This is null whenever timestamp is null, for example on a message built locally before a
     * server timestamp is assigned.
     */
    @get:Exclude
    override val createdAt: Date?
    get() = timestamp

}
