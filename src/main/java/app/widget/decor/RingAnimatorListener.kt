/*
 * Writes each animation frame's Float value into a RingAnimationView's progress and invalidates
 * the view so it redraws; an animated value that is not a Float throws ClassCastException.
 */
package app.widget.decor

import android.animation.ValueAnimator
import tv.heyo.app.widget.RingAnimationView

class RingAnimatorListener : ValueAnimator.AnimatorUpdateListener {

    val ringView: RingAnimationView

    constructor(ringView: RingAnimationView) {
        this.ringView = ringView
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        ringView.progress = animator.animatedValue as Float
        ringView.invalidate()
    }
}
