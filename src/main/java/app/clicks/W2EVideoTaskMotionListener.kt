package app.clicks

import androidx.constraintlayout.motion.widget.MotionLayout
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment

class W2EVideoTaskMotionListener(val fragment: W2EVideoTaskFragment) :
    MotionLayout.i_2 {
    override fun a() {}

    override fun b() {}

    /**
     * Only reaching the start state triggers the q call. Other states are ignored.
     */
    override fun c(stateId: Int, layout: MotionLayout?) {
        layout?.let {
            if (stateId == it.startState) {
                // An IllegalArgumentException from the holder is dropped, so this callback never
                // throws it.
                try {
                    fragment.playbackTarget?.let {
                        fragment.playerHolder?.a?.q(it)
                    }
                } catch (ex: IllegalArgumentException) { }
            }
        }
    }

    /**
     * Calls p on the holder for the current target, if any. IllegalArgumentException is dropped
     * here too.
     */
    override fun d() {
        try {
            fragment.playbackTarget?.let {
                fragment.playerHolder?.a?.p(it)
            }
        } catch (ex: IllegalArgumentException) { }
    }

}
