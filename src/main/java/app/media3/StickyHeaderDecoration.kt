/*
 * Draws section headers for a RecyclerView by painting one shared header view over the visible
 * children. getItemOffsets reserves offset pixels above each position the provider marks as a
 * header. On first draw, onDrawOver inflates and measures the header view. It then walks the
 * visible children top to bottom, setting the header text and drawing it above each child that
 * starts a new section or is marked a header.
 */
package app.media3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.adapter.CountryIndexer
import glip.gg.R

/**
 * Draws section headers above the items of a [RecyclerView] whose
 * section changes, as reported by a [HeaderProvider].
 *
 * @see HeaderProvider
 */
class StickyHeaderDecoration(
    val context: Context?,
    val offset: Int,
    headerProvider: CountryIndexer?
) :
    RecyclerView.ItemDecoration() {
    var headerView: View? = null
    var headerText: TextView? = null
    /**
     * Always true, so drawHeader never places a header above the top edge of the list.
     */
    val clampToTop: Boolean = true
    val headerProvider: HeaderProvider?

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // A position the provider reports as a header is pushed down by offset, which leaves room
        // for the header drawn over it; a null provider throws here.
        if (headerProvider!!.isHeader(itemPosition)) {
            outRect.top = offset
        }
    }

    init {
        headerView = null
        headerText = null
        this.headerProvider = headerProvider
    }

    interface HeaderProvider {
        /**
         * Has this adapter position a header?
         */
        fun isHeader(itemPosition: Int): Boolean

        /**
         * Get the section name for this adapter position
         * @param itemPosition the [RecyclerView] adapter position
         * @return the section name to use within the header
         */
        fun getHeaderText(itemPosition: Int): String
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (headerView == null) {
            val inflater = LayoutInflater.from(context)
            // The header is inflated once and reused; it must be measured and laid out here
            // because a view that was never laid out has zero size and draws nothing.
            headerView = inflater.inflate(R.layout.item_country_header, parent, false)
            headerText = headerView!!.findViewById<TextView>(R.id.text_header_name)
            measureContent(headerView, parent)
        }
        var previousHeader: String = ""
            val childCount = parent.childCount
            for (layoutPos in 0..childCount - 1) {
                val child = parent.getChildAt(layoutPos)
                val adapterPos = parent.getChildAdapterPosition(child)

                // if item below is a new item
                val header = headerProvider!!.getHeaderText(adapterPos)
                headerText!!.text = header
                // The comparison ignores case: sections "a" then "A" draw only one header, unless
                // the second position is marked a header.
                if (!previousHeader.equals(header, true)
                    || headerProvider.isHeader(adapterPos)) {
                    previousHeader = header
                    drawHeader(c, child, headerView, adapterPos)
                }
            }
    }

    private fun drawHeader(c: Canvas, child: View, headerView: View?, adapterPos: Int) {
        c.save()
        if (clampToTop) {
            // Example: a child at top 20 with a 48-pixel header gives max(0, 20 - 48) = 0, so the
            // header is pinned at the top.
            c.translate(0.0f, Math.max(0, child.getTop() - headerView!!.getHeight()).toFloat())
        } else {
            c.translate(0.0f, (child.getTop() - headerView!!.getHeight()).toFloat())
        }
        headerView.draw(c)
        c.restore()
    }

    private fun measureContent(contentView: View?, parent: RecyclerView) {
        // Specs for parent (RecyclerView)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
        // The height is UNSPECIFIED so the header can take its natural height, while the width
        // matches the list exactly.
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED)

        // Specs for children (headers)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.getPaddingLeft() + parent.getPaddingRight(), contentView!!.getLayoutParams().width
        )
        // getChildMeasureSpec subtracts the list padding and combines the result with the header's
        // layout params, as a parent layout would.
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
            contentView.getLayoutParams().height
        )
        contentView.measure(childWidthSpec, childHeightSpec)
        // The header is laid out at the origin; drawHeader positions it by translating the canvas
        // instead.
        contentView.layout(
            0, 0, contentView.getMeasuredWidth(),
            contentView.getMeasuredHeight()
        )
    }
}
