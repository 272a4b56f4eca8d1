/*
 * Binds one social-feed video row and turns the feed view's player events into calls on the
 * adapter's optional VideoItemListener. Most event kinds are passed on unchanged. The follow and
 * like events also copy state from the event item back into the bound video. Progress events also
 * carry the holder's adapter position. Playback buffering and artwork-hint callbacks are accepted
 * but do nothing.
 */
package tv.heyo.app.feature.socialfeed

import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.Video
import app.feed.SocialFeedAdapter
import app.viewbinding.SocialFeedBinding
import app.social.ViewEvent
import kohii.v1.core.Playback
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem

class SocialFeedVideoHolder(
    val binding: SocialFeedBinding,
    val source: String,
    internal val listener: SocialFeedAdapter.VideoItemListener?,
) : RecyclerView.ViewHolder(binding.root),
    SocialFeedView.PlayerViewEventListener,
    Playback.StateListener,
    Playback.ArtworkHintListener {

    val feedView = binding.feedView
    /**
     * Must be assigned before a VideoViewedFourth or VideoViewedFifth event arrives, because those
     * branches write to it; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var video: Video

    override fun onEvent(event: ViewEvent<VideoPlayerViewItem>) {
        // Every listener call uses a safe call, so a null listener turns each event into a no-op,
        // except that the Fourth and Fifth branches still update the video.
        when (event) {
            is ViewEvent.VideoViewedFirst -> listener?.onItemLongClicked(event.item)
            is ViewEvent.VideoViewedSecond -> listener?.onItemLiked(event.item)
            is ViewEvent.VideoViewedThird -> listener?.onPlayRequested(event.item)
            is ViewEvent.VideoViewedFourth -> {
                listener?.onItemCommentRequested(event.item)
                // Copied after the listener call and then pushed to the view, so the row shows
                // whatever isUserFollowed holds on the event item.
                video.followingUser = event.item.isUserFollowed
                feedView.setUserFollowStatus(video.followingUser)
            }

            is ViewEvent.VideoViewedFifth -> {
                listener?.onItemMuteToggled(event.item)
                video.liked = event.item.isVideoLiked
            }

            is ViewEvent.VideoViewedSixth -> listener?.onItemClicked(event.item)
            is ViewEvent.VideoViewedNinth -> listener?.onProfileClicked(event.item.hashTag)
            is ViewEvent.VideoViewedTenth -> {}
            is ViewEvent.VideoViewedTwelfth -> listener?.onItemReported(event.item)
            is ViewEvent.VideoViewedEleventh -> listener?.onItemDeleted(event.item)
            is ViewEvent.VideoViewedFifteenth -> listener?.onItemShared(event.item)
            is ViewEvent.VideoViewedThirteenth -> listener?.onPauseRequested(event.item)
            is ViewEvent.VideoViewedFourteenth -> listener?.onExpandRequested(event.item)
            is ViewEvent.VideoViewedSeventh -> {
                // bindingAdapterPosition is read when the event fires, so it can be
                // RecyclerView.NO_POSITION if the row has just been removed from the adapter.
                listener?.onItemProgressChanged(event.item, bindingAdapterPosition)
            }

            else -> return
        }
    }

    /**
     * Buffering changes cause no action in this holder.
     */
    override fun onBuffering(playback: Playback, playWhenReady: Boolean) {
    }

    /**
     * The artwork hint (the adapter's playbacks report it here) causes no action in this holder.
     */
    override fun onArtworkHint(playback: Playback, shouldShow: Boolean, position: Long, state: Int) {
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

}
