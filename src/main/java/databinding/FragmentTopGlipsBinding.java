/*
 * Wraps the fragment_top_glips layout: a ConstraintLayout root and six child views, including a
 * RecyclerView, a ProgressBar and a FrameLayout container. Both inflate overloads funnel into
 * bind, which finds each id in turn and stops at the first one missing with a NullPointerException
 * that names it. A returned binding therefore has all seven references set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds fragment_top_glips: the root and the views that the callers read, each looked up by its id.
 */
public final class FragmentTopGlipsBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout viewNoTopGlipsContainer;

    public final TextView btnSubmit;

    /**
     * viewSubmit is held as a plain View alongside btnSubmit; bind requires both ids.
     */
    public final View viewSubmit;

    public final TextView btnChat;

    public final ProgressBar progressBarGlips;

    public final RecyclerView rvTopGlips;

    /**
     * Stores the references with no validation; constructing it directly bypasses the presence
     * checks that bind makes.
     */
    public FragmentTopGlipsBinding(ConstraintLayout rootView,
            FrameLayout viewNoTopGlipsContainer,
            TextView btnSubmit,
            View viewSubmit,
            TextView btnChat,
            ProgressBar progressBarGlips,
            RecyclerView rvTopGlips) {
        this.rootView = rootView;
        this.viewNoTopGlipsContainer = viewNoTopGlipsContainer;
        this.btnSubmit = btnSubmit;
        this.viewSubmit = viewSubmit;
        this.btnChat = btnChat;
        this.progressBarGlips = progressBarGlips;
        this.rvTopGlips = rvTopGlips;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTopGlipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTopGlipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself; parent, if given, only
        // informs the root's layout params before the optional addView.
        View root = inflater.inflate(R.layout.fragment_top_glips, parent, false);
        // When true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentTopGlipsBinding bind(View rootView) {
        // Records which id is being resolved so that a failed lookup can be named after the break.
        int id;
        // With view_no_top_glips_container, btn_submit and view_submit present but btn_chat
        // missing, the fourth check breaks with id equal to R.id.btn_chat, and progress_bar_glips
        // and rv_top_glips are not searched.
        missingId:
        {
            id = R.id.view_no_top_glips_container;
            FrameLayout viewNoTopGlipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewNoTopGlipsContainer == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.view_submit;
            View viewSubmit = ViewBindings.findChildViewById(rootView, id);
            if (viewSubmit == null) {
                break missingId;
            }

            id = R.id.btn_chat;
            TextView btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.progress_bar_glips;
            ProgressBar progressBarGlips = ViewBindings.findChildViewById(rootView, id);
            if (progressBarGlips == null) {
                break missingId;
            }

            id = R.id.rv_top_glips;
            RecyclerView rvTopGlips = ViewBindings.findChildViewById(rootView, id);
            if (rvTopGlips == null) {
                break missingId;
            }

            // Only reached when all six views exist; the root must be a ConstraintLayout or this
            // cast throws.
            return new FragmentTopGlipsBinding((ConstraintLayout) rootView, viewNoTopGlipsContainer, btnSubmit, viewSubmit, btnChat, progressBarGlips, rvTopGlips);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
