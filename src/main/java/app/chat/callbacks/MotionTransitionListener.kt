/*
 * Ties playback to a MotionLayout transition. Any trigger unbinds the fragment's player, and it is
 * bound again only when a transition completes at the layout's start state. Change and start
 * events are ignored.
 */
package app.chat.callbacks

import androidx.constraintlayout.motion.widget.MotionLayout
import tv.heyo.app.feature.chat.ViewMediaFragment

class MotionTransitionListener(private val fragment: ViewMediaFragment) : MotionLayout.TransitionListener {
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, id: Int) {
        if (motionLayout != null && id == motionLayout.startState) {
            this.fragment.bindPlayer()
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        this.fragment.unbindPlayer()
    }
}
