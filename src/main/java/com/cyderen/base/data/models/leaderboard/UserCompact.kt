/*
 * Holds one user's profile as read from JSON, with each property bound to its JSON key through
 * Gson's SerializedName under the alias JsonKey, and passes it between Android components as a
 * Parcelable. Every property is nullable, so any key may be absent or null. writeToParcel emits
 * the properties in one fixed order, and UserCompactCreator reads them back in exactly that order.
 * Adding, removing or reordering a property means changing the constructor, writeToParcel and
 * createFromParcel together. getDisplayName picks a label for the user from the username, then the
 * email, then a fixed name.
 */
package com.cyderen.base.data.models.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, so
 * reflection-based JSON mapping and the CREATOR lookup still find them.
 */
@Keep
data class UserCompact(
    @field:JsonKey("gamesRecorded")
    val gamesRecorded: List<Any?>? = null,

    @field:JsonKey("devices")
    val devices: List<Any?>? = null,

    @field:JsonKey("social")
    val social: Any? = null,

    @field:JsonKey("bio")
    val bio: String? = null,

    @field:JsonKey("privacy")
    val privacy: String? = null,

    @field:JsonKey("videos")
    val videos: Int? = null,

    @field:JsonKey("picture")
    val picture: String? = null,

    @field:JsonKey("uid")
    val uid: Int? = null,

    @field:JsonKey("score")
    val score: Int? = null,

    @field:JsonKey("followers")
    var followers: Int? = 0,

    @field:JsonKey("following")
    var following: Int? = 0,

    @field:JsonKey("followed")
    var followed: Boolean? = false,

    @field:JsonKey("publicVideos")
    val publicVideos: Int? = null,

    @field:JsonKey("phone")
    val phone: String? = null,

    @field:JsonKey("bgImageUri")
    val bgImageUri: String? = null,

    @field:JsonKey("pictureUri")
    val pictureUri: String? = null,

    @field:JsonKey("totalVideos")
    val totalVideos: Int? = null,

    @field:JsonKey("profileBorderUri")
    val profileBorderUri: String? = null,

    @field:JsonKey("banned")
    val banned: Boolean? = null,

    @field:JsonKey("email")
    val email: String? = null,

    @field:JsonKey("username")
    val username: String? = null
) : Parcelable {

    fun getDisplayName(): String {
        if (!username.isNullOrEmpty()) return username
        if (!email.isNullOrEmpty()) {
            return email.substring(0, email.indexOf("@"))
        }
        return "Glipper"
    }

    /**
     * Zero flags no special objects, such as file descriptors, among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int or Boolean is written as a presence int (0 for null, 1 for set) followed
     * by its value, strings go through writeString, which handles null itself, and each list is
     * written as a flag, its size and then its elements.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0; a list of two elements writes 1, 2 and then both values.
        if (gamesRecorded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gamesRecorded.size)
            for (ele in gamesRecorded) {
                dest.writeValue(ele)
            }
        }
        if (devices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(devices.size)
            for (ele in devices) {
                dest.writeValue(ele)
            }
        }
        // writeValue records its own type tag, so a null or any type Parcel supports can be read
        // back with readValue; an unsupported type throws at runtime.
        dest.writeValue(social)
        dest.writeString(bio)
        dest.writeString(privacy)
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos)
        }
        dest.writeString(picture)
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uid)
        }
        if (score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(score)
        }
        if (followers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because followers is a var, and Kotlin will not smart-cast a
            // mutable property after the null check.
            dest.writeInt(followers!!)
        }
        if (following == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(following!!)
        }
        if (this.followed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean becomes 1 or 0 after its presence flag, so null, false and true occupy
            // one, two and two ints.
            dest.writeInt(if (followed!!) 1 else 0)
        }
        if (publicVideos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(publicVideos)
        }
        dest.writeString(phone)
        dest.writeString(bgImageUri)
        dest.writeString(pictureUri)
        if (totalVideos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalVideos)
        }
        dest.writeString(profileBorderUri)
        if (banned == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (banned) 1 else 0)
        }
        dest.writeString(email)
        dest.writeString(username)
    }

    /**
     * Reads the values in the same order writeToParcel wrote them; any mismatch shifts every later
     * read onto the wrong value.
     */
    class UserCompactCreator : Parcelable.Creator<UserCompact> {
        override fun createFromParcel(parcel: Parcel): UserCompact {
            val gamesRecordedList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    // Uses this class's class loader so that readValue can resolve the element
                    // types it finds in the parcel.
                    list.add(parcel.readValue(UserCompact::class.java.classLoader))
                }
                list
            }

            val devicesList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    list.add(parcel.readValue(UserCompact::class.java.classLoader))
                }
                list
            }

            // Read back as Any? because social has no fixed type.
            val socialMap = parcel.readValue(UserCompact::class.java.classLoader)
            val bio = parcel.readString()
            val privacy = parcel.readString()
            val videos = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()
            val picture = parcel.readString()
            val uid = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()
            val score = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()
            val followers = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()
            val following = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()
            val followed = if (parcel.readInt() == 0) {
                // Any nonzero value after the presence flag is read as true.
                null
            } else parcel.readInt() != 0

            val publicVideos = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()

            val phone = parcel.readString()
            val bgImageUri = parcel.readString()
            val pictureUri = parcel.readString()
            val totalVideos = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()

            val profileBorderUri = parcel.readString()
            val banned = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt() != 0
            val email = parcel.readString()
            val username = parcel.readString()

            // The arguments are positional and must follow the constructor's parameter order
            // exactly.
            return UserCompact(
                gamesRecordedList,
                devicesList,
                socialMap,
                bio,
                privacy,
                videos,
                picture,
                uid,
                score,
                followers,
                following,
                followed,
                publicVideos,
                phone,
                bgImageUri,
                pictureUri,
                totalVideos,
                profileBorderUri,
                banned,
                email,
                username
            )
        }

        /**
         * Needed by the Parcelable contract to build typed arrays when arrays of this class are
         * unparceled.
         */
        override fun newArray(size: Int): Array<UserCompact?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for the
         * creator of a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserCompact> = UserCompactCreator()
    }
}
