package app.feed.callbacks

import app.media3.hide
import kohii.v1.core.Playback
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.feature.socialfeed.SocialFeedView

/**
 * Only onRendered does anything: it hides the feed view's playerImageView. Every other callback is empty.
 */
class FeedPlaybackListener(
    val adapter: SocialFeedVideoHolder
): Playback.StateListener {
    fun f(playback: Playback) { }

    /**
     * The cast throws if feedView is not a SocialFeedView.
     */
    override fun onRendered(playback: Playback) {
        (adapter.binding.feedView as SocialFeedView).playerImageView.hide()
    }

    fun j(playback: Playback) { }

    fun k(playback: Playback) { }

    fun l(playback: Playback) { }

    fun m(playback: Playback) { }

    override fun onError(playback: Playback, exception: Exception) { }
}
