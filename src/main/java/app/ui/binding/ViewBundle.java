package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBundle {
    public final ViewGroup root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    /**
     * Stores the five views in parameter order, with no null checks.
     */
    public ViewBundle(ViewGroup viewGroup, View view, View view2, View view3, View view4) {
        this.root = viewGroup;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.fourthView = view4;
    }
}
