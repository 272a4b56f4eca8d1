/*
 * Holds one video record with its author, sound, game and engagement counts, and flattens it into
 * an Android Parcel so it can travel between components. writeToParcel writes every field in a
 * fixed order, and VideoParcelCreator reads them back in exactly that order. The two must
 * therefore change together: adding, removing or reordering a field on one side shifts every later
 * read. Booleans travel as ints, and channelId and mentions carry a presence flag. The CREATOR
 * field is what the platform looks up to rebuild instances.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Video constructor(
    var type: String?,
    val id: String,
    var url: String,
    var fallbackUrl: String = "",
    var downloadUrl: String = "",
    var streamingUrl: String? = null,
    var thumbnail: String = "",
    var caption: String? = null,
    val gameId: String = "",
    val gameName: String = "",
    val soundId: String = "",
    val soundThumbnail: String = "",
    val soundTitle: String = "",
    val userId: String = "",
    val userName: String = "",
    val userPicture: String = "",
    var followingUser: Boolean = false,
    var followers: Int = 0,
    var following: Int = 0,
    var videos: Int = 0,
    var liked: Boolean = false,
    var totalLikes: Int = 0,
    var totalComments: Int = 0,
    val lts: Long = 0,
    val watched: Boolean = false,
    val channelId: Int? = 0,
    var timestamp: Long = 0,
    var views: Long = 0,
    var groups: List<String>? = null,
    var device: String? = null,
    var messageId: String? = null,
    var isPublic: Boolean = false,
    var selfFavorite: Boolean = false,
    var tipped: Boolean = false,
    var totalTips: Int = 0,
    var duration: Long = 0,
    var mentions: List<Int>? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * The sequence of writes here is the wire format; createFromParcel must read the same types in
     * the same order, or every following field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(fallbackUrl)
        dest.writeString(downloadUrl)
        dest.writeString(streamingUrl)
        dest.writeString(thumbnail)
        dest.writeString(caption)
        dest.writeString(gameId)
        dest.writeString(gameName)
        dest.writeString(soundId)
        dest.writeString(soundThumbnail)
        dest.writeString(soundTitle)
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(userPicture)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (followingUser) 1 else 0)
        dest.writeInt(followers)
        dest.writeInt(following)
        dest.writeInt(videos)
        dest.writeInt(if (liked) 1 else 0)
        dest.writeInt(totalLikes)
        dest.writeInt(totalComments)
        dest.writeLong(lts)
        dest.writeInt(if (watched) 1 else 0)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        channelId.apply {
            if (this == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(this)
            }
        }
        dest.writeLong(timestamp)
        dest.writeLong(views)
        // A null groups list comes back as null from createStringArrayList, and a present one
        // comes back as an ArrayList.
        dest.writeStringList(groups)
        dest.writeString(device)
        dest.writeString(messageId)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeInt(if (selfFavorite) 1 else 0)
        dest.writeInt(if (tipped) 1 else 0)
        dest.writeInt(totalTips)
        dest.writeLong(duration)
        // For example, mentions of [3, 9] writes 1, 2, 3, 9, and null writes just 0; the size lets
        // the reader know how many ints follow.
        if (mentions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(mentions!!.size)
            for (i in mentions!!) dest.writeInt(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoParcelCreator()
    }

    class VideoParcelCreator : Parcelable.Creator<Video> {
        /**
         * Reads mirror writeToParcel one for one. Strings for non-null constructor parameters are
         * asserted with !! below, so a null in any of them throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Video {
            val type = parcel.readString()
            val id = parcel.readString()
            val url = parcel.readString()
            val fallbackUrl = parcel.readString()
            val downloadUrl = parcel.readString()
            val streamingUrl = parcel.readString()
            val thumbnail = parcel.readString()
            val caption = parcel.readString()
            val gameId = parcel.readString()
            val gameName = parcel.readString()
            val soundId = parcel.readString()
            val soundThumbnail = parcel.readString()
            val soundTitle = parcel.readString()
            val userId = parcel.readString()
            val userName = parcel.readString()
            val userPicture = parcel.readString()
            val followingUser = parcel.readInt() != 0
            val followers = parcel.readInt()
            val following = parcel.readInt()
            val videos = parcel.readInt()
            val liked = parcel.readInt() != 0
            val totalLikes = parcel.readInt()
            val totalComments = parcel.readInt()
            val lts = parcel.readLong()
            val watched = parcel.readInt() != 0
            // The flag is read first, and the value is read only when the flag is nonzero,
            // matching the optional write of channelId.
            val channelId = if (parcel.readInt() != 0) parcel.readInt() else null
            val timestamp = parcel.readLong()
            val views = parcel.readLong()
            val groups = parcel.createStringArrayList()
            val device = parcel.readString()
            val messageId = parcel.readString()
            val isPublic = parcel.readInt() != 0
            // The read order here matches the write order of selfFavorite, so this value lands in
            // the selfFavorite parameter by position.
            val isSelfFavorite = parcel.readInt() != 0
            val tipped = parcel.readInt() != 0
            val totalTips = parcel.readInt()
            val duration = parcel.readLong()
            // The stored size preallocates the list and bounds the loop, so exactly that many ints
            // are consumed.
            val mentions = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list: MutableList<Int> = ArrayList(size)
                for (i in 0 until size) list.add(parcel.readInt())
                list
            }
            // Arguments are positional, so their order must match the constructor's parameter
            // list; a swap between two same-typed fields would compile silently.
            return Video(
                type,
                id!!,
                url!!,
                fallbackUrl!!,
                downloadUrl!!,
                streamingUrl,
                thumbnail!!,
                caption,
                gameId!!,
                gameName!!,
                soundId!!,
                soundThumbnail!!,
                soundTitle!!,
                userId!!,
                userName!!,
                userPicture!!,
                followingUser,
                followers,
                following,
                videos,
                liked,
                totalLikes,
                totalComments,
                lts,
                watched,
                channelId,
                timestamp,
                views,
                groups,
                device,
                messageId,
                isPublic,
                isSelfFavorite,
                tipped,
                totalTips,
                duration,
                mentions
            )
        }

        /**
         * The platform uses this to build arrays of Video, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }
}
