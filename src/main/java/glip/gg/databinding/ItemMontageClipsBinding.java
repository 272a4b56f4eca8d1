/*
 * Gives callers the index text, preview image and overlay view of item_montage_clips. Either
 * inflate overload builds the tree and passes it to bind, which resolves three ids in order and
 * constructs the instance only when all three exist.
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
 * Binds item_montage_clips: the root and the views that the callers read, each looked up by its id.
 */
public final class ItemMontageClipsBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as TextView, so tv_clip_index must be a TextView or a subclass, or bind fails with
     * ClassCastException.
     */
    public final TextView tvClipIndex;

    public final ImageView ivClipPreview;

    /**
     * Typed only as View, so any element with the id view_overlay is accepted, and callers must
     * cast to use widget-specific methods.
     */
    public final View viewOverlay;

    public ItemMontageClipsBinding(ConstraintLayout rootView,
            TextView tvClipIndex,
            ImageView ivClipPreview,
            View viewOverlay) {
        this.rootView = rootView;
        this.tvClipIndex = tvClipIndex;
        this.ivClipPreview = ivClipPreview;
        this.viewOverlay = viewOverlay;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root is inflated without container LayoutParams and left
     * detached.
     */
    public static ItemMontageClipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind always sees the layout root. A requested attach with a
     * null parent throws NullPointerException at addView.
     */
    public static ItemMontageClipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_montage_clips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ItemMontageClipsBinding bind(View rootView) {
        // Keeps the last id tried, so the error path can name the view that was absent.
        int id;
        missingId:
        {
            // Checked in the order tv_clip_index, ivClipPreview, view_overlay, and only the first
            // absent one is reported.
            id = R.id.tv_clip_index;
            TextView tvClipIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvClipIndex == null) {
                break missingId;
            }

            id = R.id.ivClipPreview;
            ImageView ivClipPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivClipPreview == null) {
                break missingId;
            }

            id = R.id.view_overlay;
            View viewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewOverlay == null) {
                break missingId;
            }

            // Cast to ConstraintLayout only after all lookups pass; another root type throws
            // ClassCastException here.
            return new ItemMontageClipsBinding((ConstraintLayout) rootView, tvClipIndex, ivClipPreview, viewOverlay);
        }
        // For example, a missing view_overlay gives a message ending in id/view_overlay.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
