package chat.message

import app.media3.hide
import app.media3.show
import kohii.v1.core.Playback

class PlaybackListener(private val owner: ReceivedMessageViewHolder) : Playback.b_2 {
    override fun f(playback: Playback) {
        playback.A(owner)
    }

    /**
     * Returns the row to its static state: player hidden, play icon visible.
     */
    override fun e(playback: Playback) {
        owner.binding.exoplayerView.hide()
        owner.binding.ivPlayIcon.show()
    }
}
