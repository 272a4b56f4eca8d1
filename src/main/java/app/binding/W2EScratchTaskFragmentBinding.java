/*
 * Binds the w2_escratch_task_fragment layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up eight views by id and constructs the binding from them. A
 * binding is returned only when every view is found, so all its fields are non-null. Otherwise
 * bind throws, naming the first id it could not find. The root must be a ConstraintLayout, since
 * bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2_escratch_task_fragment: the root and the views that the callers read, each looked up by its id.
 */
public final class W2EScratchTaskFragmentBinding {
    public final ConstraintLayout rootView;

    public final View content;

    public final FrameLayout scratchCard;

    public final TextView titleText;

    public final TextView amountText;

    public final FrameLayout container;

    public final ImageView logoImage;

    public final ImageView backgroundImage;

    public final ProgressBar progressBar;

    public W2EScratchTaskFragmentBinding(ConstraintLayout rootView,
            View content,
            FrameLayout scratchCard,
            TextView titleText,
            TextView amountText,
            FrameLayout container,
            ImageView logoImage,
            ImageView backgroundImage,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.content = content;
        this.scratchCard = scratchCard;
        this.titleText = titleText;
        this.amountText = amountText;
        this.container = container;
        this.logoImage = logoImage;
        this.backgroundImage = backgroundImage;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2EScratchTaskFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static W2EScratchTaskFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root takes its layout params from
        // parent; attaching is done separately below. When attachToParent is true, parent must not
        // be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.w2_escratch_task_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2EScratchTaskFragmentBinding bind(View rootView) {
        // id is assigned before each lookup. When a lookup fails and the block is left, it still
        // holds the id of the view that was not found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception
        // below, so only a full pass through all eight lookups returns a binding.
        missingId:
        {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.scratch_card;
            FrameLayout scratchCard = ViewBindings.findChildViewById(rootView, id);
            if (scratchCard == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new W2EScratchTaskFragmentBinding((ConstraintLayout) rootView, content, scratchCard, titleText, amountText, container, logoImage, backgroundImage, progressBar);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view rather than a raw number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
