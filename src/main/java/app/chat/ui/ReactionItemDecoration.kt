/*
 * An item decoration that adds vertical spacing by view type. RecyclerView resets outRect to zero
 * before each call, so types not listed get no spacing.
 */
package app.chat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media3.systemDpToPx

class ReactionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Types 1, 3 and 5 get 2 above and below, types 2, 4 and 6 get 4, and types 7 and 8 get 3,
        // each passed through systemDpToPx. Left and right stay at zero.
        when (parent.getChildViewHolder(view).itemViewType) {
            1, 3, 5 -> {
                outRect.top = systemDpToPx(2)
                outRect.bottom = systemDpToPx(2)
            }

            2, 4, 6 -> {
                outRect.top = systemDpToPx(4)
                outRect.bottom = systemDpToPx(4)
            }

            7, 8 -> {
                outRect.top = systemDpToPx(3)
                outRect.bottom = systemDpToPx(3)
            }
        }
    }
}
