package app.feed

import android.view.View
import kohii.v1.core.i_2
import kohii.v1.core.k_2

class PlaybackClickListener(
    val playback: i_2,
    val controller: k_2,
) : View.OnClickListener {

    /**
     * Checks playback.l() afresh on each click, so this listener keeps no state.
     */
    override fun onClick(v: View) {
        if (playback.l()) {
            controller.a.p(playback)
        } else {
            controller.a.q(playback)
        }
    }
}
