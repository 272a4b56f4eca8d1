/*
 * A Playback.Callback whose only declared method, e, has an empty body.
 */
package app.feed.callbacks

import kohii.v1.core.Playback

class PlaybackListenerAdapter : Playback.Callback {
    fun e(playback: Playback) {
    }
}
