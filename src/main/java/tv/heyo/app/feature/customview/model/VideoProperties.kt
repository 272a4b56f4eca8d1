/*
 * Holds the data for one video or image post and serializes it to and from an Android Parcel:
 * urls, caption, game, sound, counters, delivery mode, channel, timing and mentioned ids.
 * writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order. The nullable Int
 * and the nullable list are each preceded by a 1/0 presence flag, so any added or moved field must
 * change in both methods. VideoPlayerViewItem writes and reads this object inline inside its own
 * parcel, so this layout is part of that format too.
 */
package tv.heyo.app.feature.customview.model

import android.os.Parcel
import android.os.Parcelable

import streaming.StreamingType

/**
 * totalLikes, totalComments and totalTips are var and take part in the generated equals and
 * hashCode, so updating a count changes both.
 */
data class VideoProperties(
    val id: String,
    val type: String?,
    val downloadUrl: String,
    val streamingUrl: String?,
    val thumbnail: String,
    val caption: String?,
    val gameId: String,
    val gameName: String,
    val soundThumbnail: String,
    val soundTitle: String,
    val soundId: String,
    var totalLikes: Int,
    var totalComments: Int,
    val deliveryMode: StreamingType,
    val isVideoLiked: Boolean,
    val channelId: Int?,
    val timestamp: Long,
    var totalTips: Int,
    val messageId: String?,
    val duration: Long,
    val mentions: List<Int>?,
) : Parcelable {
    /**
     * Decides by the download URL's suffix alone, matched exactly and case-sensitively: "a/b.gif"
     * gives true, while "a/b.PNG", or a URL with a query string after the extension, gives false.
     */
    fun isImage() = downloadUrl.run {
        endsWith(".jpg") || endsWith(
            ".jpeg"
        ) || endsWith(".png") || endsWith(".gif")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(downloadUrl)
        parcel.writeString(streamingUrl)
        parcel.writeString(thumbnail)
        parcel.writeString(caption)
        parcel.writeString(gameId)
        parcel.writeString(gameName)
        parcel.writeString(soundThumbnail)
        parcel.writeString(soundTitle)
        parcel.writeString(soundId)
        parcel.writeInt(totalLikes)
        parcel.writeInt(totalComments)
        // The enum is written as its constant name and rebuilt with valueOf, which throws
        // IllegalArgumentException if that name no longer exists.
        parcel.writeString(deliveryMode.name)
        parcel.writeInt(if (isVideoLiked) 1 else 0)
        // A nullable Int is written as a presence flag followed by the value: null writes [0], and
        // 7 writes [1, 7].
        if (channelId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(
                channelId
            )
        }
        parcel.writeLong(timestamp)
        parcel.writeInt(totalTips)
        parcel.writeString(messageId)
        parcel.writeLong(duration)
        // The list is written as a flag, then its size, then its elements. listOf(4, 9) writes [1,
        // 2, 4, 9], and null writes [0]. An empty list writes [1, 0] and reads back as an empty
        // list, not null.
        if (mentions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(mentions.size)
            for (k in mentions)
                parcel.writeInt(k)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoProperties> {
        override fun createFromParcel(parcel: Parcel): VideoProperties {
            val id = parcel.readString()!!
            val type = parcel.readString()
            val downloadUrl = parcel.readString()!!
            val streamingUrl = parcel.readString()
            val thumbnailUrl = parcel.readString()!!
            val caption = parcel.readString()
            val gameId = parcel.readString()!!
            val gameName = parcel.readString()!!
            val soundThumbnail = parcel.readString()!!
            val soundTitle = parcel.readString()!!
            val soundId = parcel.readString()!!
            val totalLikes = parcel.readInt()
            val totalComments = parcel.readInt()
            val deliveryMode = StreamingType.valueOf(parcel.readString()!!)
            val isLiked = parcel.readInt() != 0
            var channelId: Int? = 0
            // The presence flag is read first, and the stored id follows only when that flag is
            // nonzero.
            if (parcel.readInt() == 0) channelId = null else channelId = parcel.readInt()
            val timestamp = parcel.readLong()
            val totalTips = parcel.readInt()
            val messageId = parcel.readString()
            val duration = parcel.readLong()
            var hasMentions = parcel.readInt() != 0
            var mentions: MutableList<Int>? = null
            if (hasMentions) {
                val size = parcel.readInt()
                // The list is pre-sized to the stored count, and the loop reads exactly that many
                // ints, so the parcel position ends right after the list.
                mentions = ArrayList(size)
                for (i in 0 until size)
                    mentions.add(parcel.readInt())
            }

            return VideoProperties(
                id, type, downloadUrl, streamingUrl, thumbnailUrl, caption, gameId, gameName,
                soundThumbnail, soundTitle, soundId, totalLikes, totalComments, deliveryMode, isLiked,
                channelId, timestamp, totalTips, messageId, duration, mentions
            )
        }

        override fun newArray(size: Int): Array<VideoProperties?> {
            return arrayOfNulls(size)
        }
    }
}
