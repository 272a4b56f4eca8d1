/*
 * Gives every RecyclerView item a fixed bottom offset, adding space below it; this method leaves
 * the other three sides of outRect untouched.
 */
package app.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * A raw pixel count that is not scaled by screen density.
     */
    public final int bottomOffset = 18;

    public BottomSpacingDecoration() {
        super();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomOffset;
    }
}
