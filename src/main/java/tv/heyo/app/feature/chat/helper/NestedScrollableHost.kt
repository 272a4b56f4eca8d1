/*
 * Hosts one scrollable child inside a ViewPager2 so that the pager does not take drags the child
 * can still handle. On each intercepted touch, it finds the nearest ViewPager2 ancestor. If the
 * child can scroll along that pager's axis, it blocks interception on ACTION_DOWN. On ACTION_MOVE,
 * once movement passes the touch slop, it releases the block for cross-axis drags, or keeps it
 * only while the child can still scroll that way. Interception itself is left to the FrameLayout
 * default.
 */
package tv.heyo.app.feature.chat.helper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * The device's minimum distance, in pixels, before a move counts as a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f

    /**
     * Walks up the view parents and returns null if no ViewPager2 is found.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    /**
     * Only the first child is checked for scrollability.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Direction 0 is horizontal and 1 is vertical, matching the ViewPager2 orientation constants.
     * The sign is negated: a delta of 12f gives -1, which asks whether the child can scroll toward
     * its start.
     */
    fun canScroll(delta: Float, direction: Int): Boolean {
        return when (direction) {
            0 -> child?.canScrollHorizontally(-Math.signum(delta).toInt()) ?: false
            1 -> child?.canScrollVertically(-Math.signum(delta).toInt()) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        // Without a ViewPager2 ancestor, nothing is done.
        val orientation = getParentViewPager()?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canScroll(-1f, orientation) && !canScroll(1f, orientation)) return

        // The start point is stored only on ACTION_DOWN, so dx and dy measure the total movement
        // since the touch began.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.x
            lastTouchY = ev.y
            // Disallow ViewPager from intercepting events
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - lastTouchX
            val dy = ev.y - lastTouchY
            val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Halve the movement along the pager's orientation
            val scaleDx = Math.abs(dx) * if (isHorizontal) 0.5f else 1.0f
            val scaleDy = Math.abs(dy) * if (isHorizontal) 1.0f else 0.5f

            if (scaleDx > touchSlop || scaleDy > touchSlop) {
                // Example with a horizontal pager and a slop of 8: dx 20 and dy 10 give scaleDx 10
                // and scaleDy 10, so true equals false fails and the child's horizontal scroll is
                // checked.
                if (isHorizontal == scaleDy > scaleDx) {
                    // Gesture is perpendicular to the pager, let parents intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Prevent ViewPager from intercepting events if child can scroll in the same direction as parent
                    val canScroll = if (isHorizontal) {
                        canScroll(dx, ViewPager2.ORIENTATION_HORIZONTAL)
                    } else {
                        canScroll(dy, ViewPager2.ORIENTATION_VERTICAL)
                    }
                    // When the child cannot scroll further that way, the block is lifted so the
                    // pager can take over the drag.
                    parent.requestDisallowInterceptTouchEvent(canScroll)
                }
            }
        }
    }
}
