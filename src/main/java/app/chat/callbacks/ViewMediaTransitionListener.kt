package app.chat.callbacks

import androidx.constraintlayout.motion.widget.MotionLayout
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class ViewMediaTransitionListener(val fragment: ViewMediaFragmentV2) :
    androidx.constraintlayout.motion.widget.MotionLayout.i_2 {
  override fun a() {}

  override fun b() {}

  override fun c(currentId: Int, layout: MotionLayout?) {
    // This acts only when the transition settles at the start state.
    if (layout != null && currentId == layout.startState) {
      try {
        fragment.playbackTag?.let {
          fragment.playerHolder?.a?.q(it)
        }
      } catch (e: IllegalArgumentException) {
        // ignored
      }
    }
  }

  override fun d() {
    fragment.releasePlayer()
  }
}
