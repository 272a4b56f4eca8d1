/*
 * ViewHolder for one feed row: it exposes the row's player view, keeps the bound Video, and builds
 * the playback model the view renders from a Video. It also receives the player view's events and
 * forwards each kind to the matching adapter listener method. Follow and like events also write
 * the new state back into the stored Video.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentVideoBinding
import app.social.UserProperties
import app.social.ViewEvent
import app.social.ViewEvent.EmptyViewEvent
import app.social.ViewEvent.NoViewEvent
import app.social.ViewEvent.VideoViewedEighth
import app.social.ViewEvent.VideoViewedFifteenth
import app.social.ViewEvent.VideoViewedFifth
import app.social.ViewEvent.VideoViewedFirst
import app.social.ViewEvent.VideoViewedFourth
import app.social.ViewEvent.VideoViewedNinth
import app.social.ViewEvent.VideoViewedSecond
import app.social.ViewEvent.VideoViewedSeventh
import app.social.ViewEvent.VideoViewedSixth
import app.social.ViewEvent.VideoViewedTenth
import app.social.ViewEvent.VideoViewedTwelfth
import streaming.StreamingType
import app.video2.VideoPlayerData
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.customview.model.VideoProperties

class VideoViewHolder(
    binding: FragmentVideoBinding,
    val screenSource: String,
    val listener: VideoFeedAdapter.VideoItemListener?,
) : RecyclerView.ViewHolder(binding.rootView), VideoPlayerView.PlayerViewEventListener {

    /**
     * Assigned by the adapter during bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var video: Video

    val videoPlayerView: VideoPlayerView = binding.feedView

    companion object {
        /**
         * Builds a new model on every call; the streaming type is always PROGRESSIVE, one
         * VideoProperties field is passed as null, and source is passed through unchanged.
         */
        fun toPlaybackModel(video: Video, source: String) =
            VideoPlayerData(
                UserProperties(
                    video.userId,
                    video.userName,
                    video.userPicture,
                    video.followingUser
                ), VideoProperties(
                    video.id,
                    video.type,
                    video.downloadUrl,
                    video.streamingUrl,
                    video.thumbnail,
                    video.caption,
                    video.gameId,
                    video.gameName,
                    video.soundThumbnail,
                    video.soundTitle,
                    video.soundId,
                    video.totalLikes,
                    video.totalComments,
                    StreamingType.PROGRESSIVE,
                    video.liked,
                    video.channelId,
                    video.timestamp,
                    video.totalTips,
                    null,
                    video.duration,
                    video.mentions,
                ), source
            )
    }

    /**
     * The mapping below, not the event names, decides the listener method, e.g. VideoViewedFirst
     * goes to onProfileClicked; with a null listener nothing is forwarded, but follow and like
     * state is still written back.
     */
    override fun onItemChanged(event: ViewEvent<VideoPlayerViewItem>) {
        when (event) {
            is VideoViewedFirst -> {
                listener?.onProfileClicked(event.item)
            }
            is VideoViewedSecond -> {
                listener?.onCommentsClicked(event.item)
            }
            is VideoViewedFourth -> {
                listener?.onFollowClicked(event.item)
                // Copies the item's follow state into the Video and pushes it to the view, so
                // later binds show the same status.
                video.followingUser = event.item.isUserFollowed
                videoPlayerView.setUserFollowStatus(video.followingUser)
            }
            is VideoViewedFifth -> {
                listener?.onLikeClicked(event.item)
                // Only the stored flag changes here; this branch does not refresh the view.
                video.liked = event.item.isVideoLiked
            }
            is VideoViewedSixth -> {
                listener?.onItemShared(event.item)
            }
            is VideoViewedSeventh -> {
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no
                // current adapter position.
                listener?.onProgressUpdated(event.item, bindingAdapterPosition)
            }
            is VideoViewedEighth -> {
                listener?.onItemLongPressed(event.item)
            }
            is VideoViewedNinth -> {
                listener?.onTagClicked(event.item.hashTag)
            }
            is VideoViewedTenth -> {
                // The soundTrack pair of nullable strings is passed through unchanged.
                listener?.onStatusChanged(event.item.soundTrack)
            }
            is VideoViewedTwelfth -> {
                listener?.onPlayStarted(event.item)
            }
            is VideoViewedFifteenth -> {
                listener?.onMoreClicked(event.item)
            }
            is EmptyViewEvent -> {
                // EmptyViewEvent maps to a retry request.
                listener?.onRetryClicked()
            }
            is NoViewEvent -> {
            }
            else -> {
            }
        }
    }
}
