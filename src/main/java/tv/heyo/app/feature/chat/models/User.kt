/*
 * Holds a chat user's uid, name and permission map, plus local-only fields whose getters carry
 * @Exclude so Firestore skips them when writing. Only uid, name and permissions go into a Parcel,
 * so role, playingStatus, the flags and score come back at their defaults after unparceling.
 * writeToParcel and CREATOR must keep the same field order.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.firestore.Exclude

import java.util.HashMap
import java.util.LinkedHashMap

@Keep
class User(
    val uid: String = "",
    val name: String = "",
    var permissions: MutableMap<String, Boolean> = HashMap()
) : Parcelable {

    companion object {
        const val CAN_CALL = "canCall"
        const val CAN_GLIP = "canGlip"

        @JvmField
        val CREATOR: Parcelable.Creator<User> =
            object : Parcelable.Creator<User> {
                override fun createFromParcel(parcel: Parcel): User {
                    val uid = parcel.readString()
                    val name = parcel.readString()
                    val permissionsSize = parcel.readInt()
                    // Sized from the count written before the entries; LinkedHashMap keeps the
                    // entries in the order they were parceled.
                    val permissions: MutableMap<String, Boolean> = LinkedHashMap(permissionsSize)
                    for (ignored in 0 until permissionsSize) {
                        // Each entry is a key string followed by an int, where any nonzero value
                        // reads as true.
                        permissions[parcel.readString()!!] = parcel.readInt() != 0
                    }

                    // Throws if uid or name was parceled as null.
                    return User(uid = uid!!, name = name!!, permissions = permissions)
                }

                override fun newArray(size: Int): Array<User?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /** "mod" or "follower" on a groupFollowers/{group}/followers document. */
    var role: String = ""

    /**
     * Excluded from Firestore writes like the fields below, whereas role above is stored.
     */
    @get:Exclude
    var playingStatus: String = ""

    @get:Exclude
    var isAdmin: Boolean = false

    @get:Exclude
    var isFollower: Boolean = false


    @get:Exclude
    var isMod: Boolean = false

    @get:Exclude
    var isRemovable: Boolean = false

    // 1 if allowed, 0 if denied, -1 if the permission is not set
    @Exclude
    fun canCall(): Int = permissions[CAN_CALL]?.let { if (it) 1 else 0 } ?: -1

    // 1 if allowed, 0 if denied, -1 if the permission is not set
    @Exclude
    fun canGlip(): Int = permissions[CAN_GLIP]?.let { if (it) 1 else 0 } ?: -1

    @get:Exclude
    var score: Long = 0

    /**
     * Layout is uid, name, entry count, then key and 1/0 pairs; for example {canCall=true} writes
     * uid, name, 1, "canCall", 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeInt(permissions.size)
        for ((key, value) in permissions) {
            dest.writeString(key)
            dest.writeInt(if (value) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


}
