/*
 * Groups a user's and a video's properties with a source string and turns them into a playback
 * MediaItem or a VideoPlayerViewItem for display.
 */
package app.video2

import android.net.Uri
import kotlin.Pair as ValuePair
import app.social.UserProperties
import kohii.v1.media.MediaItem
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.customview.model.VideoProperties

data class VideoPlayerData(
    val userProperties: UserProperties,
    val videoProperties: VideoProperties,
    val source: String,
) {

    /**
     * Uses streamingUrl with type "hls" when it is non-null and non-empty. Otherwise it uses
     * downloadUrl with type "normal", so a null streamingUrl falls back to downloadUrl.
     */
    fun toMediaItem(): MediaItem =
        MediaItem(
            Uri.parse(
                if (videoProperties.streamingUrl.isNullOrEmpty()) videoProperties.downloadUrl
                else videoProperties.streamingUrl
            ),
            type = if (videoProperties.streamingUrl.isNullOrEmpty()) "normal"
            else "hls",
        )

    /**
     * Like and follow flags come from the caller. hashTag and both soundTrack values are set
     * empty.
     */
    fun toViewItem(
        isVideoLiked: Boolean,
        isUserFollowed: Boolean,
    ) = VideoPlayerViewItem(
        userId = userProperties.userId,
        userName = userProperties.userName,
        isVideoLiked = isVideoLiked,
        isUserFollowed = isUserFollowed,
        videoProperties = videoProperties,
        hashTag = "",
        soundTrack = ValuePair("", "")
    )

    override fun toString(): String =
        "VideoPlayerViewData(userProperties=$userProperties, videoProperties=$videoProperties, source=$source)"
}
