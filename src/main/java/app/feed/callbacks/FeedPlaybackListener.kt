package app.feed.callbacks

import app.media3.hide
import kohii.v1.core.Playback
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.feature.socialfeed.SocialFeedView

/**
 * Only i does anything: it hides the feed view's playerImageView. Every other callback is empty.
 */
class FeedPlaybackListener(
    val adapter: SocialFeedVideoHolder
): Playback.e_2 {
    override fun f(playback: Playback) { }

    /**
     * The cast throws if feedView is not a SocialFeedView.
     */
    override fun i(playback: Playback) {
        (adapter.binding.feedView as SocialFeedView).playerImageView.hide()
    }

    override fun j(playback: Playback) { }

    override fun k(playback: Playback) { }

    override fun l(playback: Playback) { }

    override fun m(playback: Playback) { }

    override fun o(playback: Playback, exception: Exception) { }
}
