/*
 * Gathers the activity_elte_via views under a ConstraintLayout root: a back text, two link inputs,
 * a submit text, a progress frame and a success text. Either inflate overload ends in bind, which
 * finds six children by id in a fixed order and builds the holder only if every lookup succeeds.
 * The fields are final, so a holder never changes which views it points at.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_elte_via: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityElteViaBinding {
    public final ConstraintLayout rootView;

    public final TextView btnBack;

    public final EditText etChannelLink;

    public final EditText etVideoLink;

    public final TextView btnSubmit;

    /**
     * Typed as FrameLayout, not ProgressBar, so the layout's progress_bar view must be a
     * FrameLayout or a subclass; otherwise the assignment in bind throws ClassCastException.
     */
    public final FrameLayout progressBar;

    public final TextView successView;

    public ActivityElteViaBinding(ConstraintLayout rootView, TextView btnBack, EditText etChannelLink,
            EditText etVideoLink, TextView btnSubmit, FrameLayout progressBar, TextView successView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etChannelLink = etChannelLink;
        this.etVideoLink = etVideoLink;
        this.btnSubmit = btnSubmit;
        this.progressBar = progressBar;
        this.successView = successView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityElteViaBinding inflate(LayoutInflater inflater) {
        // Same as passing no parent: the root gets no container's layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityElteViaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot to false lets the parent's layout params be
        // applied to the root without adding it yet. The add happens next only when asked, and
        // parent must then be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_elte_via, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityElteViaBinding bind(View rootView) {
        // Tracks the id being looked up, and a break leaves it on the missing view. For example,
        // if btn_back and et_channel_link resolve but et_video_link does not, id is
        // R.id.et_video_link and the last three ids are never searched.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.et_channel_link;
            EditText etChannelLink = ViewBindings.findChildViewById(rootView, id);
            if (etChannelLink == null) {
                break missingId;
            }

            id = R.id.et_video_link;
            EditText etVideoLink = ViewBindings.findChildViewById(rootView, id);
            if (etVideoLink == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.success_view;
            TextView successView = ViewBindings.findChildViewById(rootView, id);
            if (successView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast throws ClassCastException if
            // the passed root is not a ConstraintLayout.
            return new ActivityElteViaBinding((ConstraintLayout) rootView, btnBack, etChannelLink, etVideoLink, btnSubmit, progressBar, successView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
