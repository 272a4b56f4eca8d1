/*
 * Inflates fragment_video_list, or binds an existing root of it, and keeps the root frame, error
 * container, progress bar, retry button, refresh layout, error text and video pager as final
 * fields. inflate hands the new root to bind, which looks up the six children in order and then
 * either returns the binding or throws for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import glip.gg.R;

/**
 * Binds fragment_video_list: the vertical video pager inside its pull-to-refresh, and the error
 * and progress views shown instead of it.
 */
public final class VideoListBinding {
    public final FrameLayout rootView;

    public final LinearLayout errorView;

    public final ProgressBar progressView;

    public final Button retryBtn;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView tvError;

    public final ViewPager2 videoPager;

    public VideoListBinding(FrameLayout rootView, LinearLayout errorView, ProgressBar progressView,
            Button retryBtn, SwipeRefreshLayout swipeRefresh, TextView tvError, ViewPager2 videoPager) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressView = progressView;
        this.retryBtn = retryBtn;
        this.swipeRefresh = swipeRefresh;
        this.tvError = tvError;
        this.videoPager = videoPager;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This three-argument form is the only inflate here, so a caller without a parent passes null
     * and false. Passing true with a null parent throws NullPointerException at addView.
     */
    public static VideoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false applies the parent's layout parameters
        // to the new root but returns the root itself, which is what bind casts to FrameLayout.
        View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static VideoListBinding bind(View rootView) {
        int id;
        // Lookups stop at the first null. If the retry_btn lookup fails, id is left at
        // R.id.retry_btn, so the message names that resource and swipe_refresh, tv_error and
        // video_pager are never tried.
        missingId:
        {
            id = R.id.error_view;
            LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.progress_view;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.retry_btn;
            Button retryBtn = ViewBindings.findChildViewById(rootView, id);
            if (retryBtn == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            // Each child is found by id on its own anywhere below the root, so bind does not check
            // that the pager sits inside the refresh layout. It only needs both to exist.
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }
            id = R.id.video_pager;
            ViewPager2 videoPager = ViewBindings.findChildViewById(rootView, id);
            if (videoPager == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a root of another type throws ClassCastException
            // even after every lookup has succeeded.
            return new VideoListBinding((FrameLayout) rootView, errorView, progressView, retryBtn,
                    swipeRefresh, tvError, videoPager);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
