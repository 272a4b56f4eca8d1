package app.clicks

import androidx.constraintlayout.motion.widget.MotionLayout
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity

class MotionTransitionListener(val activity: VideoDescriptionActivity) : MotionLayout.i_2 {
    override fun a() {
    }

    override fun b() {
    }

    /**
     * Only reaching the start state resumes the media; an IllegalArgumentException from q is
     * dropped silently.
     */
    override fun c(currentState: Int, motionLayout: MotionLayout?) {
        if (motionLayout != null && currentState == motionLayout.startState) {
            try {
                activity.media?.let { activity.playback?.a?.q(it) }
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    /**
     * This runs on every call, whatever the state, with the same exception swallowing.
     */
    override fun d() {
        try {
            activity.media?.let { activity.playback?.a?.p(it) }
        } catch (e: IllegalArgumentException) {
        }
    }

}
