/*
 * Timeline helpers: pixel conversion, tick and second-mark layouts, animated scrolling, and
 * mapping a playback time to a scroll offset.
 */
package app.editor.video

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import kotlin.math.roundToInt
import tv.heyo.app.ui.editor.views.EditorScrollView

fun Float.dpToPx(): Int {
    val metrics = Resources.getSystem().displayMetrics
    // densityDpi / 160 is the density scale: 50dp at 480 dpi is 150 px.
    return (metrics.densityDpi / 160f * this).roundToInt()
}

fun buildTickSteps(): IntArray {
    val result = mutableListOf<Int>()
    // Each pass adds 3, 5, 7, 9, 7, 5, giving 90 values.
    repeat(15) {
        for (step in 3 until 10 step 2) result.add(step)
        for (step in 7 downTo 4 step 2) result.add(step)
    }
    return result.toIntArray()
}

fun buildSecondMarks(totalSeconds: Int): ArrayList<Int> {
    // There is one mark per second up to 119 seconds; at 150 seconds the interval is 2, giving 76
    // marks.
    val interval = maxOf(1, totalSeconds / 60)
    return (0..totalSeconds).filterTo(ArrayList()) { it % interval == 0 }
}

fun animateScrollTo(view: EditorScrollView, targetX: Int, onEnd: () -> Unit) {
    val anim = ObjectAnimator.ofInt(view, "scrollX", targetX).apply {
        duration = 400
        interpolator = LinearInterpolator()
        interpolator = AccelerateDecelerateInterpolator()
        addListener(AnimationEndListener(onEnd))
    }
    anim.start()
}

fun msToScrollOffset(ms: Long): Int {
    val totalSec = (ms / 1000f).toInt()
    val secondMarks = buildSecondMarks(totalSec)
    val baseX = secondMarks.size.dec() * 50f.dpToPx()
    // At 2500 ms, three marks give 100dp, plus half of 50dp for the 500 ms remainder.
    val fineX = (50f.dpToPx() / 1000f * (ms % 1000)).toInt()
    return baseX + fineX
}
