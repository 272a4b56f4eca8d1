/*
 * Models a user record that Gson fills from JSON through the SerializedName annotation, imported
 * here as b_2, and that Android passes between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field, so both must change together and must
 * keep the order of the constructor parameters. isFollowed is marked transient, so Gson skips it,
 * yet it still travels through the parcel.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Alternate names let id come from "_id" or "uid", pictureUri from "pictureUri" or "picture", and
 * phoneNumber from "phone" or "phoneNumber".
 */
@Keep
data class User(
    @b_2("bio")
    var bio: String?,
    @b_2("claimed")
    val claimed: Boolean?,
    @b_2("createdAt")
    val createdAt: String?,
    @b_2("email")
    var email: String?,
    @b_2("emailVerified")
    val emailVerified: Boolean?,
    @b_2("fbUid")
    val fbUid: String?,
    @b_2("followers")
    val followers: Int = 0,
    @b_2("following")
    val following: Int = 0,
    @b_2("googlePicture")
    val googlePicture: String?,
    @b_2("_id", alternate = ["uid"])
    val id: String,
    @b_2("pictureUri", alternate = ["picture"])
    var pictureUri: String = "",
    @b_2("role")
    val role: String?,
    @b_2("scraped")
    val scraped: Boolean?,
    @b_2("totalVideos")
    val totalVideos: Int = 0,
    @b_2("updatedAt")
    val updatedAt: String?,
    @b_2("username")
    var username: String,
    @b_2("__v")
    val v: Int?,
    @b_2("phone", alternate = ["phoneNumber"])
    var phoneNumber: String = "",
    @b_2("privacy")
    var privacy: String = "",
    @b_2("publicVideos")
    var totalClips: Int = 0,
    @b_2("score")
    var score: Long = 0L,
    @b_2("social")
    var social: Any? = null,
    @b_2("croakWalletId")
    var croakWalletId: String? = null,
    @Transient var isFollowed: Boolean
) : SearchItem() {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Nullable values are written with a leading presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bio)
        // For example, claimed = true writes 1 then 1, while null writes a single 0, and the
        // reader checks that flag before it reads a second int.
        if (claimed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (claimed) 1 else 0)
        }
        dest.writeString(createdAt)
        dest.writeString(email)
        if (emailVerified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (emailVerified) 1 else 0)
        }
        dest.writeString(fbUid)
        dest.writeInt(followers)
        dest.writeInt(following)
        dest.writeString(googlePicture)
        dest.writeString(id)
        dest.writeString(pictureUri)
        dest.writeString(role)
        if (scraped == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (scraped) 1 else 0)
        }
        dest.writeInt(totalVideos)
        dest.writeString(updatedAt)
        dest.writeString(username)
        // The same flag scheme covers the nullable Int v, so v = 3 is written as 1 then 3.
        if (v == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(v)
        }
        dest.writeString(phoneNumber)
        dest.writeString(privacy)
        dest.writeInt(totalClips)
        dest.writeLong(score)
        // writeValue tags the value with its type, so readValue can rebuild it using User's class
        // loader.
        dest.writeValue(social)
        dest.writeString(croakWalletId)
        // Written last as 1 or 0 and read back with != 0, so any nonzero int restores true.
        dest.writeInt(if (isFollowed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // The reads must follow the write order exactly, because each read consumes the
                // next value in the parcel. The !! calls sit on the fields declared non-null,
                // which writeToParcel always writes as strings, so a parcel not produced by
                // writeToParcel can throw here.
                return User(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0)  null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readValue(User::class.java.classLoader),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            // Supplies the empty array that Android fills when unparceling an array of User.
            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls<User?>(size)
            }
        }
    }
}
