/*
 * Group holds a chat group's data and is both mapped to and from Firestore documents and passed
 * between Android components as a Parcelable. writeToParcel writes every persisted field in one
 * fixed order, and the private Parcel constructor reads them back in that same order, so the two
 * must always change together. Maps travel as a count followed by key/value pairs, and nullable
 * fields travel behind a 0/1 presence flag. The onlyMods checks read their answers from the
 * permissions map.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

@Keep
class Group(
    var title: String = "",
    var description: String = "",
    var members: MutableMap<String, User> = HashMap(),
    var member_uids: ArrayList<String> = ArrayList(),
    var image: String = "",
    var admins: MutableMap<String, User> = HashMap(),
    var latestMessage: Message = Message(),
    var featured: Boolean = false,
    var verified: Boolean = false,
    var type: Int = 1,
    var id: String = "",
    @ServerTimestamp
    var createdAt: Date? = null,
    var isPublic: Boolean = true,
    var mods: MutableMap<String, User> = HashMap(),
    var groupMode: String = GROUP_MODE_NORMAL,
    var followerCount: Int = 0,
    var permissions: MutableMap<String, Boolean> = HashMap(),
    var deleted: Boolean = false,
    var chatSections: Map<String, ChatSection>? = null,
    var removedUsers: MutableMap<String, Long> = HashMap(),
    var aiChat: Boolean = false,
    var livestream: Livestream? = null
) : Parcelable {

    @get:Exclude
    var playingStatus = ""

    @get:Exclude
    var isSelected = false

    @get:Exclude
    var unreadCount = 0


    @get:Exclude
    var viewedAllStory = false

    @get:Exclude
    var hasStory = false

    @get:Exclude
    var hasActiveMention = false

    /**
     * Reads must follow writeToParcel's order exactly, because one read out of place shifts every
     * later read. The !! calls rely on the writer having written non-null strings, which holds
     * since those properties are non-null types.
     */
    private constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        description = parcel.readString()!!,
        members = mutableMapOf<String, User>().apply {
            // Each map is rebuilt from a size prefix and that many pairs; for example, a size of 2
            // reads a uid string and a User, then a second uid string and User.
            val size = parcel.readInt()
            repeat(size) {
                put(parcel.readString()!!, User.CREATOR.createFromParcel(parcel))
            }
        },
        member_uids = parcel.createStringArrayList()!!,
        image = parcel.readString()!!,
        admins = mutableMapOf<String, User>().apply {
            val size = parcel.readInt()
            repeat(size) {
                put(parcel.readString()!!, User.CREATOR.createFromParcel(parcel))
            }
        },
        latestMessage = Message.CREATOR.createFromParcel(parcel),
        featured = parcel.readInt() != 0,
        verified = parcel.readInt() != 0,
        type = parcel.readInt(),
        id = parcel.readString()!!,
        createdAt = parcel.readSerializable() as Date?,
        isPublic = parcel.readInt() != 0,
        mods = mutableMapOf<String, User>().apply {
            val size = parcel.readInt()
            repeat(size) {
                put(parcel.readString()!!, User.CREATOR.createFromParcel(parcel))
            }
        },
        groupMode = parcel.readString()!!,
        followerCount = parcel.readInt(),
        permissions = mutableMapOf<String, Boolean>().apply {
            val size = parcel.readInt()
            repeat(size) {
                // Permission values come back from the 1/0 ints the writer used for booleans.
                put(parcel.readString()!!, parcel.readInt() != 0)
            }
        },
        deleted = parcel.readInt() != 0,
        chatSections = if (parcel.readInt() == 0)
            null
        else
            mutableMapOf<String, ChatSection>().apply {
                // This size is read only after a nonzero presence flag; a flag of 0 restores null
                // instead of an empty map.
                val size = parcel.readInt()
                repeat(size) {
                    put(parcel.readString()!!, ChatSection.CREATOR.createFromParcel(parcel))
                }
            },
        removedUsers = mutableMapOf<String, Long>().apply {
            val size = parcel.readInt()
            repeat(size) {
                // Each removed user's value is read as a long, matching writeLong in
                // writeToParcel.
                put(parcel.readString()!!, parcel.readLong())
            }
        },
        aiChat = parcel.readInt() != 0,
        livestream = if (parcel.readInt() == 0) null else Livestream.CREATOR.createFromParcel(parcel)
    )

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Each of these checks returns false when its key is missing. For example, permissions of
     * {onlyModsCanCall=true} give true here and false from the other three checks.
     */
    @Exclude
    fun onlyModsCanCall(): Boolean {
        return permissions[ONLY_MODS_CAN_CALL] ?: false
    }

    @Exclude
    fun onlyModsCanGlip(): Boolean {
        return permissions[ONLY_MODS_CAN_GLIP] ?: false
    }

    @Exclude
    fun onlyModsCanChangeGroup(): Boolean {
        return permissions[ONLY_MODS_CAN_CHANGE_GROUP] ?: false
    }

    @Exclude
    fun onlyModsCanAddOrRemove(): Boolean {
        return permissions[ONLY_MODS_CAN_ADD_OR_REMOVE] ?: false
    }

    companion object {
        const val GROUP_MODE_NORMAL = "normal"
        const val GROUP_MODE_FOLLOW = "follow"
        const val ONLY_MODS_CAN_CALL = "onlyModsCanCall"
        const val ONLY_MODS_CAN_GLIP = "onlyModsCanGlip"
        const val ONLY_MODS_CAN_CHANGE_GROUP = "onlyModsCanChangeGroup"
        const val ONLY_MODS_CAN_ADD_OR_REMOVE = "onlyModsCanAddOrRemove"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Group> {
            override fun createFromParcel(parcel: Parcel) = Group(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Group?>(size)
        }
    }

    /**
     * Booleans are written as 1 or 0 ints, and maps as their size followed by each key and value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(members.size)
        for ((key, value) in members) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeStringList(member_uids)
        dest.writeString(image)
        dest.writeInt(admins.size)
        for ((key, value) in admins) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
        latestMessage.writeToParcel(dest, flags)
        dest.writeInt(if (featured) 1 else 0)
        dest.writeInt(if (verified) 1 else 0)
        dest.writeInt(type)
        dest.writeString(id)
        // A null createdAt is written as null and read back as null by readSerializable.
        dest.writeSerializable(createdAt)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeInt(mods.size)
        for ((key, value) in mods) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeString(groupMode)
        dest.writeInt(followerCount)
        dest.writeInt(permissions.size)
        for ((key, value) in permissions) {
            dest.writeString(key)
            dest.writeInt(if (value) 1 else 0)
        }
        dest.writeInt(if (deleted) 1 else 0)
        // The leading flag lets the reader tell a null chatSections apart from an empty map.
        if (chatSections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(chatSections?.size ?: 0)
            chatSections?.forEach { entry ->
                dest.writeString(entry.key)
                entry.value.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(removedUsers.size)
        for ((key, value) in removedUsers) {
            dest.writeString(key)
            dest.writeLong(value)
        }
        dest.writeInt(if (aiChat) 1 else 0)
        // Livestream uses the same 0/1 presence flag, so the reader calls Livestream.CREATOR only
        // when 1 was written.
        if (livestream != null) {
            dest.writeInt(1)
            livestream?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

}
