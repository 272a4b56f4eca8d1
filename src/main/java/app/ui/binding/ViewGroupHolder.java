package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;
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
        this.adViewContainer = topView instanceof FrameLayout ? (FrameLayout) topView : null;
        this.handSwipeStub = leftView instanceof ViewStub ? (ViewStub) leftView : null;
        this.progressBar = rightView instanceof ProgressBar ? (ProgressBar) rightView : null;
        this.viewPager = bottomView instanceof ViewPager2 ? (ViewPager2) bottomView : null;
    }

    /**
     * The views under the names their screens read, when they are of these types (null
     * otherwise): view_media's ad container, swipe-hint stub, progress bar and pager, and the
     * progress bar that claim_lootbox passes as rightView.
     */
    public final FrameLayout adViewContainer;
    public final ViewStub handSwipeStub;
    public final ProgressBar progressBar;
    public final ViewPager2 viewPager;
}
