/*
 * Enables pull-to-refresh only while the pager shows its first page; during a running refresh the
 * enabled state is left unchanged.
 */
package app.media3

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

class PagerSwipeRefreshListener(private val swipeRefreshLayout: SwipeRefreshLayout) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (!swipeRefreshLayout.isRefreshing)
            swipeRefreshLayout.isEnabled = position == 0
    }
}
