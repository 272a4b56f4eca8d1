/*
 * Gives callers the preview image, the views and comments elements, and the caption and duration
 * texts of the glip_item_profile layout. Inflating builds the tree and bind resolves five ids in
 * order, constructing the instance only when each is found. As the fields are final, one instance
 * always refers to the same views.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds glip_item_profile: the root and the views that the callers read, each looked up by its id.
 */
public final class GlipItemProfileBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as ImageView, so preview must be an ImageView or a subclass, or bind fails with
     * ClassCastException.
     */
    public final ImageView preview;

    /**
     * Typed only as View, so any element type with this id is accepted; comments below is the
     * same, and callers must cast to use widget-specific methods.
     */
    public final View views;

    public final View comments;

    public final TextView caption;

    public final TextView duration;

    public GlipItemProfileBinding(ConstraintLayout rootView,
            ImageView preview,
            View views,
            View comments,
            TextView caption,
            TextView duration) {
        this.rootView = rootView;
        this.preview = preview;
        this.views = views;
        this.comments = comments;
        this.caption = caption;
        this.duration = duration;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container LayoutParams and is not attached.
     */
    public static GlipItemProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and adds the root only on request, so bind gets the layout root
     * rather than parent. parent must be non-null if attachToParent is true.
     */
    public static GlipItemProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.glip_item_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GlipItemProfileBinding bind(View rootView) {
        // After a break this still holds the id whose lookup returned null, and that id is what
        // the error reports.
        int id;
        missingId:
        {
            // Lookups run preview, views, comments, caption, duration. For example, with both
            // views and duration missing, only views is named.
            id = R.id.preview;
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.views;
            View views = ViewBindings.findChildViewById(rootView, id);
            if (views == null) {
                break missingId;
            }

            id = R.id.comments;
            View comments = ViewBindings.findChildViewById(rootView, id);
            if (comments == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views, so no field is null.
            return new GlipItemProfileBinding((ConstraintLayout) rootView, preview, views, comments, caption, duration);
        }
        // For example, a missing caption gives a message ending in id/caption.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
