/*
 * Player listener for W2EVideoTaskFragment that mirrors VideoDescriptionPlayerListener and also
 * reports completion. The state and size callbacks act only while isFragmentActive() returns true.
 * fragment.playbackVolume holds the video's width/height ratio, and 0f means not yet measured. The
 * completion dialog appears on STATE_ENDED or when the same item restarts automatically.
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
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import com.google.android.exoplayer2.video.VideoSize

class W2EVideoTaskPlayerListener(val fragment: W2EVideoTaskFragment) : Player.Listener {

    /**
     * One instance is created eagerly; the remove-then-add below keeps it registered exactly once.
     */
    private val motionListener = W2EVideoTaskMotionListener(fragment)

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (fragment.isFragmentActive()) {
            // 2 is Player.STATE_BUFFERING; any other state shows the player and hides the spinner.
            if (playbackState == 2) {
                fragment.binding!!.progressBar.show2()
            } else {
                fragment.binding!!.playerView.visibility = View.VISIBLE
                fragment.binding!!.progressBar.hide()
            }
            // 4 is Player.STATE_ENDED; the spinner has already been hidden by the branch above.
            if (playbackState == 4) {
                fragment.showCompleteDialog()
            }
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Reason 0 is DISCONTINUITY_REASON_AUTO_TRANSITION; the same window index on both sides
        // means the item looped, so it counts as watched to the end.
        if (reason == 0 && oldPosition.windowIndex == newPosition.windowIndex) {
            fragment.showCompleteDialog()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (fragment.isFragmentActive()) {
            fragment.binding!!.motionRoot.removeTransitionListener(motionListener)
            fragment.binding!!.motionRoot.addTransitionListener(motionListener)
            if (fragment.playbackVolume == 0f) {
                // For example, 1280x720 gives 1.7777778, producing the ratio string "H,
                // 1.7777778:1".
                fragment.playbackVolume = videoSize.width / videoSize.height.toFloat()
                val constrainSet = fragment.binding!!.motionRoot.getConstraintSet(R.id.start)
                constrainSet?.let {
                    // Portrait video is capped at the screen width minus 110dp and pinned to the
                    // left edge.
                    if (fragment.playbackVolume < 1f) {
                        val maxSpaceWidth =
                            fragment.resources.displayMetrics.widthPixels - systemDpToPx(110)
                        it.getConstraint(R.id.playerViewComment).layout.widthMax = maxSpaceWidth
                        it.getConstraint(R.id.playerViewComment).layout.horizontalBias = 0.0f
                    }
                    it.setDimensionRatio(
                        R.id.playerViewComment,
                        "H, " + fragment.playbackVolume + ":1"
                    )
                    val motionRoot = fragment.binding!!.motionRoot
                    val transition = AutoTransition()
                    // The complete button is left out of the animated change.
                    transition.excludeTarget(fragment.binding!!.completeButton, true)
                    TransitionManager.beginDelayedTransition(motionRoot, transition)
                    it.applyTo(fragment.binding!!.motionRoot)
                }
            }
        }
    }
}
