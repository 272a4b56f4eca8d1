package app.feed

import kohii.v1.core.i_2
import kohii.v1.core.k_2

class PlaybackAttachListener(val holder: VideoViewHolder) : k_2.d_2 {
    override fun a(): Boolean {
        return true
    }

    override fun b(): Boolean {
        return true
    }

    /**
     * The click listener is set only when a coupled playback exists; otherwise the view keeps its
     * previous click listener.
     */
    override fun c(playback: k_2, token: Any?) {
        val coupledPlayback: i_2? = playback.p
        if (coupledPlayback != null) {
            holder.videoPlayerView.playerView.setOnClickListener(
                PlaybackClickListener(coupledPlayback, playback)
            )
        }
    }
}
