/*
 * Fades a bubble of a BubbleEmitterView by writing each animated Float into the alpha of the first
 * bubble that passes the uuid check.
 */
package reactions

import android.animation.ValueAnimator
import java.util.UUID
import tv.heyo.app.feature.livecliping.helper.BubbleEmitterView

internal class BubbleAlphaUpdater(private val view: BubbleEmitterView) : ValueAnimator.AnimatorUpdateListener {

    private val uuid: UUID? = null

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.bubbles.firstOrNull {
            null == uuid
        }?.apply { alpha = animation.animatedValue as Float }
    }
}
