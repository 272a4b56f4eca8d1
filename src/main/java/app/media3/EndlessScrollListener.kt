/*
 * Triggers page loads for a chat message list while the user scrolls, and hides the new-message
 * badge once the list cannot scroll further down. Each scroll reads counts from the layout
 * manager, and a two-step flag then decides whether to call the subclass's onLoadMore.
 */
package app.media3

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView
import tv.heyo.app.feature.chat.MessageListFragment

abstract class EndlessScrollListener(
    val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {

    var previousTotal = 0
    private var lastVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    var currentPage = 0
    private val direction = 1
    var canLoadMore = true
    private val visibleThreshold = 3

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // once the list can't scroll any further, the "new message" badge is no longer needed
        if (!recyclerView.canScrollVertically(direction)) {
            val viewNewMessage = ((this as MessageListFragment.MessageListPaginationLoader).fragment.binding!!.viewNewMessage as TextView)
            if (viewNewMessage.visibility == View.VISIBLE) {
                viewNewMessage.hide()
            }
        }
        visibleItemCount = recyclerView.childCount
        totalItemCount = layoutManager.itemCount
        if (layoutManager is LinearLayoutManager)
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        else if (layoutManager is GridLayoutManager)
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        else if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = IntArray(layoutManager.spanCount)
            (layoutManager).let {
                it.findLastVisibleItemPositions(lastVisibleItemPositions)
                // For staggered grids the largest of the per-span last positions is used; with no
                // spans it falls back to 0.
                lastVisibleItem = lastVisibleItemPositions.maxOrNull() ?: 0
            }
        }

        // Growth in item count since the last load clears canLoadMore and records the new total,
        // which arms the next load. Without growth the flag stays true and nothing loads, so each
        // increase allows only one onLoadMore.
        if (canLoadMore) {
            if (totalItemCount > previousTotal) {
                canLoadMore = false
                previousTotal = totalItemCount
            }
        }

        if (!canLoadMore)
            if ((dy < 0 && direction > 0) || (dy > 0 && direction < 0)) {
                // Example: 20 items, 8 children and a last visible position of 10 give 12 <= 13,
                // so a page loads while scrolling with negative dy.
                if ((totalItemCount - visibleItemCount) <= (lastVisibleItem + visibleThreshold)) {
                    currentPage++
                    onLoadMore()
                    canLoadMore = true
                }
            }
    }

    abstract fun onLoadMore()
}
