package app.callbacks2

import app.social.ViewEvent
import app.video2.VideoPlayerData
import tv.heyo.app.feature.customview.VideoPlayerView

/**
 * A hashtag tapped in a feed clip's caption: the player's listener gets the clip with the tag set
 * (ViewEvent.VideoViewedNinth, the feeds' tag click).
 */
class ChainedCallback(
    private val playerView: VideoPlayerView,
    private val data: VideoPlayerData
) : (CharSequence) -> Unit {
    override fun invoke(tag: CharSequence) {
        val item = data.toViewItem(playerView.isVideoLiked, playerView.isFollowed)
        item.hashTag = tag.toString()
        playerView.eventListener?.onItemChanged(ViewEvent.VideoViewedNinth(item))
    }
}
