/*
 * A ViewPager that ignores touch and drag input unless pagingEnabled is set, leaving page changes
 * to code.
 */
package tv.heyo.app.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * False by default, so swiping stays off until set.
     */
    var pagingEnabled: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    /**
     * Returning false keeps the pager from claiming drags from its children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (pagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }
}
