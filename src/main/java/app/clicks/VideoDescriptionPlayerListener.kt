/*
 * Player listener for VideoDescriptionActivity. It shows the loading spinner while buffering and
 * reveals the player otherwise. On the first video size it sees, it reshapes the player in the
 * MotionLayout start constraint set to the video's aspect ratio. activity.scrollProgress holds
 * that width/height ratio, and 0f means not yet measured, so the reshaping runs once.
 */
package app.clicks

import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.media3.hide
import app.media3.show2
import app.media3.systemDpToPx
import com.google.android.exoplayer2.Player
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity
import com.google.android.exoplayer2.video.VideoSize

class VideoDescriptionPlayerListener(val activity: VideoDescriptionActivity) :
    Player.Listener {
    /**
     * Created lazily and reused, so the remove-then-add below keeps exactly one registration
     * however often sizes are reported.
     */
    private val motionTransitionListener by lazy { MotionTransitionListener(activity) }
    override fun onPlaybackStateChanged(playbackState: Int) {
        // 2 is Player.STATE_BUFFERING; every other state shows the player and hides the spinner.
        if (playbackState == 2) {
            activity.binding.progressBar.show2()
        } else {
            activity.binding.playerView.visibility = View.VISIBLE
            activity.binding.progressBar.hide()
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        activity.binding.motionRoot.removeTransitionListener(motionTransitionListener)
        activity.binding.motionRoot.addTransitionListener(motionTransitionListener)
        if (activity.scrollProgress == 0f) {
            // Float division gives the ratio, e.g. 1920x1080 gives 1.7777778 and 720x1280 gives
            // 0.5625.
            activity.scrollProgress = videoSize.width / videoSize.height.toFloat()
            val constrainSet = activity.binding.motionRoot.getConstraintSet(R.id.start)
            constrainSet?.let {
                // Portrait video (ratio below 1) has its width capped at the screen width minus
                // 110dp and is pinned to the left edge.
                if (activity.scrollProgress < 1f) {
                    val maxSpaceWidth =
                        activity.resources.displayMetrics.widthPixels - systemDpToPx(110)
                    it.getConstraint(R.id.playerViewComment).layout.widthMax = maxSpaceWidth
                    it.getConstraint(R.id.playerViewComment).layout.horizontalBias = 0.0f
                }

                // "H, 0.5625:1" tells ConstraintLayout to derive the height from the width at that
                // ratio.
                it.setDimensionRatio(
                    R.id.playerViewComment,
                    "H, " + activity.scrollProgress + ":1"
                )
                val motionRoot = activity.binding.motionRoot
                val transition = AutoTransition()
                // The complete button is left out of the animated change, so it moves without
                // animating.
                transition.excludeTarget(activity.binding.completeButton, true)
                TransitionManager.beginDelayedTransition(motionRoot, transition)
                it.applyTo(activity.binding.motionRoot)
            }
        }
    }
}
