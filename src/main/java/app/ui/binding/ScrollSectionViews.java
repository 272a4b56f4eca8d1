package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSectionViews {

    /**
     * headerRow and footerRow are both LinearLayout; swapping them compiles but wires the wrong
     * rows.
     */
    public ScrollSectionViews(NestedScrollView root,
                              TextView titleText,
                              LinearLayout headerRow,
                              RecyclerView itemList,
                              LinearLayout footerRow) {
        this.titleText = titleText;
        this.headerRow = headerRow;
        this.itemList = itemList;
        this.footerRow = footerRow;
    }

    public final TextView titleText;
    public final RecyclerView itemList;
    public final LinearLayout headerRow, footerRow;
}
