/*
 * Kohii controller that always allows pause and start, and on renderer setup puts a play/pause
 * toggle on the holder's player view.
 */
package app.feed

import kohii.v1.core.Playable as i_2
import kohii.v1.core.Playback as k_2

class PlaybackAttachListener(val holder: VideoViewHolder) : k_2.Controller {
    override fun kohiiCanPause(): Boolean {
        return true
    }

    override fun kohiiCanStart(): Boolean {
        return true
    }

    override fun setupRenderer(playback: k_2, renderer: Any?) {
        val coupledPlayback: i_2? = playback.playable
        // Without a playable, no click listener is set.
        if (coupledPlayback != null) {
            holder.videoPlayerView.playerView.setOnClickListener(
                PlaybackClickListener(coupledPlayback, playback)
            )
        }
    }
}
