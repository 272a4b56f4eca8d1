/*
 * Holds one chat section of a group as a value that Firestore can map and Android can pass in a
 * Parcel. writeToParcel and CREATOR must list the nine constructor fields in the same order.
 * unreadCount sits outside that pair and outside Firestore.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. The
 * superChatAmount default is read from remote config each time the value is omitted.
 */
@Keep
data class ChatSection constructor(
        val id: String = "",
        val groupId: String = "",
        val title: String = "",
        val type: Int = 0,
        val index: Int = 0,
        val followersCanMessage: Boolean = false,
        val membersCanMessage: Boolean = true,
        val superChatEnabled : Boolean = false,
        val superChatAmount : Int = RemoteConfig.getInstance().getLong("superchat_payment_amount").toInt()
) : Parcelable {


    /**
     * The excluded getter keeps this count out of Firestore. As a body property it is left out of
     * equals, copy and the parcel, so it is 0 again after unparcelling.
     */
    @get:Exclude
    var unreadCount : Int = 0

    companion object {
        const val TYPE_NORMAL_CHAT = 0
        const val TYPE_FAN_CHAT = 1
        const val TYPE_GENERIC_CHAT = 2

        const val ID_NORMAL_CHAT = "chat"
        const val ID_FAN_CHAT = "fanchat"
        const val ID_POSTS = "posts"
        const val ID_VIP = "vip"

        @JvmField
        val CREATOR: Parcelable.Creator<ChatSection> = object : Parcelable.Creator<ChatSection> {
            override fun createFromParcel(parcel: Parcel): ChatSection {
                // Reads fields in the write order. Any nonzero int becomes true.
                return ChatSection(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChatSection?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0, which createFromParcel turns back into true or false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(groupId)
            writeString(title)
            writeInt(type)
            writeInt(index)
            writeInt(if (followersCanMessage) 1 else 0)
            writeInt(if (membersCanMessage) 1 else 0)
            writeInt(if (superChatEnabled) 1 else 0)
            writeInt(superChatAmount)
        }
    }


}
