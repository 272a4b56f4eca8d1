/*
 * Wraps confirm_avatar_generation_dialog, exposing its six child views plus the ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks each view up by id in declaration order and
 * either returns a complete binding or throws NullPointerException naming the first missing id.
 * cancel and cross are held as plain View, so a view of any type with those ids passes the lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds confirm_avatar_generation_dialog: the root and the views that the callers read, each looked up by its id.
 */
public final class ConfirmAvatarGenerationDialogBinding {
    public final ConstraintLayout rootView;

    public final TextView btnText;

    /**
     * Typed as View, like cross, so callers can attach click listeners but need a cast for
     * anything type-specific.
     */
    public final View cancel;

    public final View cross;

    public final ImageView image;

    public final TextView generateBtn;

    public final ProgressBar progressBar;

    public ConfirmAvatarGenerationDialogBinding(ConstraintLayout rootView,
            TextView btnText,
            View cancel,
            View cross,
            ImageView image,
            TextView generateBtn,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.btnText = btnText;
        this.cancel = cancel;
        this.cross = cross;
        this.image = image;
        this.generateBtn = generateBtn;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConfirmAvatarGenerationDialogBinding inflate(LayoutInflater inflater) {
        // Inflates detached with no parent, leaving the caller to decide where the root goes.
        return inflate(inflater, null, false);
    }

    public static ConfirmAvatarGenerationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView after inflation, so the returned view is the layout
        // root that bind casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.confirm_avatar_generation_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ConfirmAvatarGenerationDialogBinding bind(View rootView) {
        int id;
        // Each lookup writes its id before searching, so on break id names the view that was not
        // found; if generate_btn is absent, the first four lookups pass and the message names
        // generate_btn.
        missingId:
        {
            id = R.id.btnText;
            TextView btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.cancel;
            View cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.cross;
            View cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.generate_btn;
            TextView generateBtn = ViewBindings.findChildViewById(rootView, id);
            if (generateBtn == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ConfirmAvatarGenerationDialogBinding((ConstraintLayout) rootView, btnText, cancel, cross, image, generateBtn, progressBar);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
