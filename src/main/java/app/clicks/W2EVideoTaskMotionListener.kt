/*
 * Pauses the fragment's current playback when any MotionLayout transition starts. It resumes
 * playback only when a transition completes back at the layout's start state. Change and trigger
 * callbacks do nothing.
 */
package app.clicks

import androidx.constraintlayout.motion.widget.MotionLayout
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment

class W2EVideoTaskMotionListener(val fragment: W2EVideoTaskFragment) :
    MotionLayout.TransitionListener {
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }

    override fun onTransitionCompleted(layout: MotionLayout?, stateId: Int) {
        layout?.let {
            if (stateId == it.startState) {
                // Nothing happens when playbackInfo, playerHolder or manager is null, and
                // IllegalArgumentException thrown by the manager is swallowed.
                try {
                    fragment.playbackInfo?.let {
                        fragment.playerHolder?.manager?.play(it)
                    }
                } catch (ex: IllegalArgumentException) { }
            }
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        try {
            fragment.playbackInfo?.let {
                fragment.playerHolder?.manager?.pause(it)
            }
        } catch (ex: IllegalArgumentException) { }
    }

}
