/*
 * Returns the pager's first child, throwing IndexOutOfBoundsException when none exists.
 */
package app.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.firstChild(): View {
    return this.getChildAt(0) ?: throw IndexOutOfBoundsException("Index: 0, Size: " + this.childCount)
}
