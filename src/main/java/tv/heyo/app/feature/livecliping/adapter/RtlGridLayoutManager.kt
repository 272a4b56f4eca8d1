package tv.heyo.app.feature.livecliping.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out in rows that fill from the right edge leftwards, starting a new row below
 * when the next item no longer fits; the list grows to the height of its rows.
 */
class RtlGridLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = right
        var y = paddingTop
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val itemWidth = getDecoratedMeasuredWidth(view)
            val itemHeight = getDecoratedMeasuredHeight(view)
            if (x - itemWidth < paddingLeft && x != right) {
                x = right
                y += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(view, x - itemWidth, y, x, y + itemHeight)
            x -= itemWidth
            rowHeight = maxOf(rowHeight, itemHeight)
        }
    }
}
