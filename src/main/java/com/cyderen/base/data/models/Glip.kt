/*
 * Holds one clip's metadata and converts it into a Video. It also implements Parcelable by hand:
 * writeToParcel writes every field in a fixed order, and GlipCreator reads them back in that same
 * order. GlipCreator is published as the static CREATOR field, so a parcel reader can rebuild a
 * Glip from the bytes.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Glip(
    var type: String?,
    val id: String,
    var url: String,
    var thumbnail: String,
    var caption: String? = "",
    val gameId: String = "",
    val gameName: String = "",
    val userId: String = "",
    val userName: String = "",
    val userPicture: String = "",
    var totalComments: Int = 0,
    val lts: Long = 0L,
    var watched: Boolean = false,
    var selfFavorite: Boolean = false,
    val isPublic: Boolean = false,
    var timestamp: Long = 0L,
    var views: Long = 0L,
    var groups: List<String>? = null,
    var messageId: String? = null,
    var deleted: Boolean = false,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var duration: Long = 0L,
    var isLocalGlip: Boolean = false,
    var isNFT: Boolean = false,
    ) : Parcelable {

    /**
     * Copies the matching fields into a new Video. Video receives no value for deleted, createdAt,
     * updatedAt, duration, isLocalGlip or isNFT.
     */
    fun toVideo(): Video {
        return Video(
            type = type,
            id = id,
            url = url,
            thumbnail = thumbnail,
            caption = caption,
            gameId = gameId,
            gameName = gameName,
            userId = userId,
            userName = userName,
            userPicture = userPicture,
            totalComments = totalComments,
            lts = lts,
            watched = watched,
            timestamp = timestamp,
            views = views,
            groups = groups,
            messageId = messageId,
            isPublic = isPublic,
            selfFavorite = selfFavorite
        )
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written by position with no keys, so this order must match the argument order in
     * createFromParcel exactly. When adding a field, insert it at the same position in both
     * methods. Booleans are written as ints, 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(thumbnail)
        dest.writeString(caption)
        dest.writeString(gameId)
        dest.writeString(gameName)
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(userPicture)
        dest.writeInt(totalComments)
        dest.writeLong(lts)
        dest.writeInt(if (watched) 1 else 0)
        dest.writeInt(if (selfFavorite) 1 else 0)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeLong(timestamp)
        dest.writeLong(views)
        // A null list is written as a marker, and createStringArrayList turns that marker back
        // into null.
        dest.writeStringList(groups)
        dest.writeString(messageId)
        dest.writeInt(if (deleted) 1 else 0)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeLong(duration)
        dest.writeInt(if (isLocalGlip) 1 else 0)
        dest.writeInt(if (isNFT) 1 else 0)
    }

    object GlipCreator : Parcelable.Creator<Glip> {
        /**
         * Reads values in the constructor's parameter order, which is also the write order. The !!
         * reads hold because those fields are non-null and were written as non-null. Only type,
         * caption, messageId, createdAt and updatedAt may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Glip {
            return Glip(
                parcel.readString(), parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Glip?> {
            return arrayOfNulls<Glip?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Glip> = GlipCreator
    }
}
