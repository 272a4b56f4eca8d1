package app.widget.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(space: Int = 8) : RecyclerView.ItemDecoration() {

    /**
     * Rect offsets are raw pixels, not dp (8 unless given), so the spacing looks smaller on denser screens.
     */
    val left = space
    val top = space
    val right = space
    val bottom = space

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            // The first item keeps only horizontal spacing.
            outRect.bottom = 0
            outRect.top = 0
            outRect.left = left
            outRect.right = right
            return
        }
        // Between later neighbours the gap is 8 + 8 = 16 px; below item 0 it is only 8.
        outRect.left = left
        outRect.top = top
        outRect.right = right
        outRect.bottom = bottom
    }
}
