/*
 * Resizes a bubble of a BubbleEmitterView with each animated Float, then invalidates the view so
 * the new size is drawn.
 */
package reactions

import android.animation.ValueAnimator
import java.util.UUID
import tv.heyo.app.feature.livecliping.helper.BubbleEmitterView

internal class BubbleSizeUpdater(private val view: BubbleEmitterView) : ValueAnimator.AnimatorUpdateListener {

    private val uuid: UUID? = null

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.bubbles.firstOrNull {
            null == uuid
        }?.apply { size = animation.animatedValue as Float }
        view.invalidate()
    }
}
