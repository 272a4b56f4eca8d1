package chat.message

import app.ui.view.hide
import app.ui.view.show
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
