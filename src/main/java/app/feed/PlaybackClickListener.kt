package app.feed

import android.view.View
import kohii.v1.core.Playable as i_2
import kohii.v1.core.Playback as k_2

class PlaybackClickListener(
    val playback: i_2,
    val controller: k_2,
) : View.OnClickListener {

    /**
     * Checks playback.isPlaying() afresh on each click, so this listener keeps no state.
     */
    override fun onClick(v: View) {
        if (playback.isPlaying()) {
            controller.manager.pause(playback)
        } else {
            controller.manager.play(playback)
        }
    }
}
