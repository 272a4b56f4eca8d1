package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewGroupHolder {
    public final int position;
    public final ViewGroup container;
    public final View topView;
    public final View leftView;
    public final View rightView;
    public final View bottomView;

    /**
     * position is the last argument though it is declared first. The four views are stored as
     * given, with no null check.
     */
    public ViewGroupHolder(ViewGroup container, View topView, View leftView, View rightView, View bottomView, int position) {
        this.position = position;
        this.container = container;
        this.topView = topView;
        this.leftView = leftView;
        this.rightView = rightView;
        this.bottomView = bottomView;
    }
}
