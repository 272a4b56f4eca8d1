/*
 * Gives callers the notification list, progress bar, pull-to-refresh container, back image and
 * empty-state text of fragment_notification. Both inflate overloads create the tree and pass it to
 * bind. bind resolves five ids in a fixed order and builds the instance only when all of them are
 * present, and the root must be a ConstraintLayout for the final cast to pass.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds fragment_notification: the root and the views that the callers read, each looked up by its id.
 */
public final class FragmentNotificationBinding {
    public final ConstraintLayout rootView;

    /**
     * No adapter or layout manager is set here, so the caller must attach both before
     * notifications appear.
     */
    public final RecyclerView rvNotifications;

    public final ProgressBar progressBar;

    public final SwipeRefreshLayout swipeRefreshView;

    /**
     * Typed as ImageView, so iv_back must be an ImageView or a subclass; another type fails at
     * bind with ClassCastException.
     */
    public final ImageView ivBack;

    /**
     * Typed as TextView, so the empty_container element must be a TextView or a subclass, or bind
     * fails with ClassCastException.
     */
    public final TextView emptyContainer;

    public FragmentNotificationBinding(ConstraintLayout rootView,
            RecyclerView rvNotifications,
            ProgressBar progressBar,
            SwipeRefreshLayout swipeRefreshView,
            ImageView ivBack,
            TextView emptyContainer) {
        this.rootView = rootView;
        this.rvNotifications = rvNotifications;
        this.progressBar = progressBar;
        this.swipeRefreshView = swipeRefreshView;
        this.ivBack = ivBack;
        this.emptyContainer = emptyContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is inflated without container LayoutParams and left
     * unattached.
     */
    public static FragmentNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is handled by addView after inflation rather than by the inflater, so bind
     * always receives the layout root. parent must be non-null whenever attachToParent is true.
     */
    public static FragmentNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentNotificationBinding bind(View rootView) {
        // Stays in scope after the labelled block so that the error path can read the id that
        // failed.
        int id;
        missingId:
        {
            // Lookups run from rv_notifications to empty_container, and the first absent one ends
            // the search. If both progressBar and iv_back are missing, only progressBar is
            // reported.
            id = R.id.rv_notifications;
            RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifications == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_view;
            SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.empty_container;
            TextView emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view, so none of the six fields is
            // null.
            return new FragmentNotificationBinding((ConstraintLayout) rootView, rvNotifications, progressBar, swipeRefreshView, ivBack, emptyContainer);
        }
        // For example, a layout lacking swipe_refresh_view produces a message ending in
        // id/swipe_refresh_view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
