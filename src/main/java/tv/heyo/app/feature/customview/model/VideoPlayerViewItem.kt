/*
 * Carries one video's VideoProperties together with the poster's id and name, the viewer's liked
 * and followed flags, a hashtag and a sound-track pair, and moves it between Android components as
 * a Parcelable. writeToParcel writes the item's own fields around an inline write of
 * VideoProperties. CREATOR.createFromParcel reads them back in the same order, so both must change
 * together. toVideo flattens the item into the shared Video model.
 */
package tv.heyo.app.feature.customview.model

import android.os.Parcel
import android.os.Parcelable

import com.cyderen.base.data.models.Video


/**
 * equals and hashCode are written out below over the same seven properties. hashTag and soundTrack
 * are var, so changing them after the item is stored in a hash-based collection changes its hash
 * code.
 */
data class VideoPlayerViewItem(
    val userId: String,
    val userName: String,
    val isVideoLiked: Boolean,
    val isUserFollowed: Boolean,
    val videoProperties: VideoProperties,
    var hashTag: String,
    var soundTrack: Pair<String?, String?>,
) : Parcelable {
    /**
     * url and fallbackUrl get the same downloadUrl, and userPicture is left empty because
     * this item holds no creator image.
     */
    fun toVideo(): Video {
        // liked comes from the item's isVideoLiked, not from videoProperties.isVideoLiked.
        // hashTag, soundTrack, deliveryMode and mentions are not carried into Video.
        return Video(
            type = videoProperties.type,
            id = videoProperties.id,
            url = videoProperties.downloadUrl,
            downloadUrl = videoProperties.downloadUrl,
            fallbackUrl = videoProperties.downloadUrl,
            streamingUrl = videoProperties.streamingUrl,
            thumbnail = videoProperties.thumbnail,
            caption = videoProperties.caption,
            gameId = videoProperties.gameId,
            gameName = videoProperties.gameName,
            soundId = videoProperties.soundId,
            soundThumbnail = videoProperties.soundThumbnail,
            soundTitle = videoProperties.soundTitle,
            userId = userId,
            userName = userName,
            userPicture = "",
            followingUser = isUserFollowed,
            liked = isVideoLiked,
            totalLikes = videoProperties.totalLikes,
            totalComments = videoProperties.totalComments,
            channelId = videoProperties.channelId,
            timestamp = videoProperties.timestamp,
            messageId = videoProperties.messageId,
            totalTips = videoProperties.totalTips,
            duration = videoProperties.duration
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        // Booleans go out as 1 or 0 and are read back as != 0.
        parcel.writeInt(if (isVideoLiked) 1 else 0)
        parcel.writeInt(if (isUserFollowed) 1 else 0)
        // VideoProperties writes its fields straight into this parcel with no class marker, so
        // createFromParcel must call VideoProperties.createFromParcel at exactly this position.
        videoProperties.writeToParcel(parcel, flags)
        parcel.writeString(hashTag)
        // kotlin.Pair is Serializable, so the pair, with either half possibly null, goes through
        // Java serialization and comes back through an unchecked cast.
        parcel.writeSerializable(soundTrack)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayerViewItem) return false

        if (userId != other.userId) return false
        if (userName != other.userName) return false
        if (isVideoLiked != other.isVideoLiked) return false
        if (isUserFollowed != other.isUserFollowed) return false
        if (videoProperties != other.videoProperties) return false
        if (hashTag != other.hashTag) return false
        if (soundTrack != other.soundTrack) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + userName.hashCode()
        // Each step multiplies the running result by 31 before adding the next field's hash, so
        // field order affects the value.
        result = 31 * result + isVideoLiked.hashCode()
        result = 31 * result + isUserFollowed.hashCode()
        result = 31 * result + videoProperties.hashCode()
        result = 31 * result + hashTag.hashCode()
        result = 31 * result + soundTrack.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<VideoPlayerViewItem> {
        override fun createFromParcel(parcel: Parcel): VideoPlayerViewItem {
            // Reads in writeToParcel's order: two strings, two flags, the nested VideoProperties,
            // the hashtag, then the serialized pair. Each !! throws if a string comes back null.
            return VideoPlayerViewItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                VideoProperties.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readSerializable() as Pair<String?, String?>,
            )
        }

        override fun newArray(size: Int): Array<VideoPlayerViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
