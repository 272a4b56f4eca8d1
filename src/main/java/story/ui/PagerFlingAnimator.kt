/*
 * Turns a ValueAnimator's running Int value into ViewPager2 fake-drag steps, keeping the last
 * value on the activity so each frame drags only by the change since the one before.
 */
package story.ui

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import databinding.LiveClipStoryBinding as PagerBinding
import tv.heyo.app.feature.livecliping.screen.BraleVexStoryActivity

/**
 * Animates a fake drag of the exo pager.
 *
 * `reverse = true` negates the drag direction.
 */
class PagerFlingAnimator(
    private val binding: PagerBinding,
    private val activity: BraleVexStoryActivity,
    private val reverse: Boolean
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val exo = binding.pager
        if (!exo.isFakeDragging) return
        val value = animator.animatedValue as Int
        // For example, a previous value of 40 and a new value of 55 give 15, or -15 when reversed.
        val delta = (value - activity.previousDragValue) * (if (reverse) -1 else 1)
        activity.previousDragValue = value
        exo.fakeDragBy(delta.toFloat())
    }
}
