/*
 * Marks a bubble of a BubbleEmitterView as no longer animating when its animator ends, then
 * invalidates the view so it redraws. Repeat, cancel and start are ignored.
 */
package reactions

import android.animation.Animator
import java.util.UUID
import tv.heyo.app.feature.livecliping.helper.BubbleEmitterView

internal class BubbleAnimationEndListener(private val view: BubbleEmitterView ) : Animator.AnimatorListener {

    private val uuid: UUID? = null

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        view.bubbles.firstOrNull {
            null == uuid
        }?.apply { isAnimating = false }
        view.invalidate()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
