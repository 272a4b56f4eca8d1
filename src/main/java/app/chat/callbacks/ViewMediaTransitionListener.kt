/*
 * Ties playback in the media viewer to a MotionLayout transition. Starting any transition releases
 * the player, and finishing back at the start state asks the holder's manager to play the stored
 * tag again, skipping this when the tag, holder or manager is null.
 */
package app.chat.callbacks

import androidx.constraintlayout.motion.widget.MotionLayout
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class ViewMediaTransitionListener(val fragment: ViewMediaFragmentV2) :
    androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener {
  override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

  override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

  override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
    // Finishing at any other state does nothing, so the player stays released.
    if (layout != null && currentId == layout.startState) {
      try {
        fragment.playbackTag?.let {
          fragment.playerHolder?.manager?.play(it)
        }
      } catch (e: IllegalArgumentException) {
        // ignored
      }
    }
  }

  override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    fragment.releasePlayer()
  }
}
