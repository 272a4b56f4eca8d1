/*
 * A Playback.Callback that declares two methods, d and e; both have empty bodies.
 */
package app.feed.callbacks

import kohii.v1.core.Playback

class NoOpPlaybackListener : Playback.Callback {
    fun d(playback: Playback) {
    }

    fun e(playback: Playback) {
    }
}
