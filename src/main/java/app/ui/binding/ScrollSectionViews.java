/*
 * Holds the button, empty-state row, list and total-winnings row of a scroll section as final
 * fields, so callers can reach them directly. It does no inflation or binding.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSectionViews {

    /**
     * emptyView and totalWinnings are both LinearLayout; swapping them compiles but wires the wrong
     * rows.
     */
    public ScrollSectionViews(NestedScrollView root,
                              TextView button,
                              LinearLayout emptyView,
                              RecyclerView recyclerView,
                              LinearLayout totalWinnings) {
        this.button = button;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.totalWinnings = totalWinnings;
    }

    /**
     * The fields are set once in the constructor; a null argument stays null, so readers must
     * handle it.
     */
    public final TextView button;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyView, totalWinnings;
}
