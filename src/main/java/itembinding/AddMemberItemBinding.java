/*
 * Gives typed access to seven child views of add_member_item, among them a RecyclerView for
 * tippers and the profile image, username and tip amount views. inflate always passes through
 * bind, which checks the ids in field order and throws on the first one missing, so a binding is
 * either complete or not built. Only view references are held; filling the views and setting up
 * rvTippers is left to the caller.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds add_member_item: the root and the views that the callers read, each looked up by its id.
 */
public final class AddMemberItemBinding {
    public final ConstraintLayout rootView;

    /**
     * A FrameLayout; bind rejects a view of another class under first_view with
     * ClassCastException.
     */
    public final FrameLayout firstView;

    public final ProgressBar progressBar;

    /**
     * Found by id only; bind sets no adapter or layout manager on this RecyclerView.
     */
    public final RecyclerView rvTippers;

    public final ImageView ivProfileImage;

    public final TextView tvUsername;

    public final TextView tvTipAmount;

    public final ImageView ivBtxIcon;

    /**
     * Parameters follow the field order and are stored unchecked.
     */
    public AddMemberItemBinding(ConstraintLayout rootView,
            FrameLayout firstView,
            ProgressBar progressBar,
            RecyclerView rvTippers,
            ImageView ivProfileImage,
            TextView tvUsername,
            TextView tvTipAmount,
            ImageView ivBtxIcon) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.progressBar = progressBar;
        this.rvTippers = rvTippers;
        this.ivProfileImage = ivProfileImage;
        this.tvUsername = tvUsername;
        this.tvTipAmount = tvTipAmount;
        this.ivBtxIcon = ivBtxIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AddMemberItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attachToRoot false, so parent only supplies layout params; attachToParent true
     * with a null parent throws NullPointerException at addView.
     */
    public static AddMemberItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.add_member_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static AddMemberItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.first_view;
            FrameLayout firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rv_tippers;
            RecyclerView rvTippers = ViewBindings.findChildViewById(rootView, id);
            if (rvTippers == null) {
                break missingId;
            }

            id = R.id.iv_profile_image;
            ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileImage == null) {
                break missingId;
            }

            // This id is written in camel case, tvUsername, unlike the snake-case ids around it.
            // Renaming it in the layout breaks this lookup.
            id = R.id.tvUsername;
            TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.tv_tip_amount;
            TextView tvTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvTipAmount == null) {
                break missingId;
            }

            id = R.id.iv_btx_icon;
            ImageView ivBtxIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBtxIcon == null) {
                break missingId;
            }

            // Reached only when all seven views were found; the root cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new AddMemberItemBinding((ConstraintLayout) rootView, firstView, progressBar, rvTippers, ivProfileImage, tvUsername, tvTipAmount, ivBtxIcon);
        }
        // For example, a layout lacking iv_btx_icon passes six checks, breaks at the last one, and
        // the message ends in id/iv_btx_icon.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
