package animation

import android.view.animation.Interpolator

/**
 * Timing of the story pager's animated page change: starts slowly, speeds up through the middle
 * and settles at the new page (a smoothstep curve from 0 to 1).
 */
class PageInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = input * input * (3f - 2f * input)
}
