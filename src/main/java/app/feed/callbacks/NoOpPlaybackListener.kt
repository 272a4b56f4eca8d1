package app.feed.callbacks

import kohii.v1.core.Playback

/**
 * Both d and e have empty bodies, so these playback callbacks are ignored.
 */
class NoOpPlaybackListener : Playback.b_2 {
    override fun d(playback: Playback) {
    }

    override fun e(playback: Playback) {
    }
}
