/*
 * Pauses the activity's media when a MotionLayout transition starts and resumes it only when the
 * layout settles back in its start state. Both calls do nothing when media or the playback manager
 * is null, and an IllegalArgumentException from the manager is swallowed.
 */
package app.clicks

import androidx.constraintlayout.motion.widget.MotionLayout
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity

class MotionTransitionListener(val activity: VideoDescriptionActivity) : MotionLayout.TransitionListener {
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentState: Int) {
        // Completing in any other state, or with a null layout, leaves playback paused.
        if (motionLayout != null && currentState == motionLayout.startState) {
            try {
                activity.media?.let { activity.playback?.manager?.play(it) }
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        try {
            activity.media?.let { activity.playback?.manager?.pause(it) }
        } catch (e: IllegalArgumentException) {
        }
    }

}
