/*
 * Gives callers typed references to the views of the scratch_reward_view layout. inflate builds
 * the layout from XML and hands the root to bind. bind resolves each required child by id before
 * calling the constructor, so a binding exists only when all seven children were found. The
 * constructor only stores what it is given, and getRoot returns that same root for the caller to
 * place on screen.
 */
package scratchbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds scratch_reward_view: the root and the views that the callers read, each looked up by its id.
 */
public final class ScratchRewardViewBinding {
    public final ConstraintLayout rootView;

    public final TextView title;

    public final ImageView crossImage;

    public final ImageView walletImage;

    public final TextView amount;

    public final ImageView logo;

    public final View content;

    public final View scratchLayer;

    public ScratchRewardViewBinding(ConstraintLayout rootView,
            TextView title,
            ImageView crossImage,
            ImageView walletImage,
            TextView amount,
            ImageView logo,
            View content,
            View scratchLayer) {
        this.rootView = rootView;
        this.title = title;
        this.crossImage = crossImage;
        this.walletImage = walletImage;
        this.amount = amount;
        this.logo = logo;
        this.content = content;
        this.scratchLayer = scratchLayer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflated root gets no layout params from a parent and is attached
     * nowhere.
     */
    public static ScratchRewardViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. The attach happens afterwards through addView,
     * and only when asked. In that case parent must be non-null, or addView throws
     * NullPointerException.
     */
    public static ScratchRewardViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scratch_reward_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ScratchRewardViewBinding bind(View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id
        // whose lookup failed. For example, if title is found but cross_image is not, id stays
        // R.id.cross_image, and that name goes into the exception.
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.cross_image;
            ImageView crossImage = ViewBindings.findChildViewById(rootView, id);
            if (crossImage == null) {
                break missingId;
            }

            id = R.id.wallet_image;
            ImageView walletImage = ViewBindings.findChildViewById(rootView, id);
            if (walletImage == null) {
                break missingId;
            }

            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.scratch_layer;
            View scratchLayer = ViewBindings.findChildViewById(rootView, id);
            if (scratchLayer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a root of any other view type
            // throws ClassCastException.
            return new ScratchRewardViewBinding((ConstraintLayout) rootView, title, crossImage, walletImage, amount, logo, content, scratchLayer);
        }
        // getResourceName turns the failed id into its full resource name, so the message names
        // the missing view rather than a bare number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
