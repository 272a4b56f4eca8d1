/*
 * Turns the item_switch_profile layout into a holder for its ConstraintLayout root, three
 * TextViews, a RecyclerView and an ImageView. inflate builds the view tree and passes its root to
 * bind, which finds each view by id and either returns the holder or fails on the first absent id.
 * bind can also be called directly on a tree inflated elsewhere, provided its root is a
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds item_switch_profile: the root and the views that the callers read, each looked up by its id.
 */
public final class ItemSwitchProfileBinding {
    public final ConstraintLayout rootView;

    public final TextView tvCurrentProfile;

    public final TextView btnOriginalProfile;

    public final RecyclerView rvAllowedProfiles;

    public final TextView tvUserName;

    public final ImageView ivUser;

    public ItemSwitchProfileBinding(ConstraintLayout rootView,
            TextView tvCurrentProfile,
            TextView btnOriginalProfile,
            RecyclerView rvAllowedProfiles,
            TextView tvUserName,
            ImageView ivUser) {
        this.rootView = rootView;
        this.tvCurrentProfile = tvCurrentProfile;
        this.btnOriginalProfile = btnOriginalProfile;
        this.rvAllowedProfiles = rvAllowedProfiles;
        this.tvUserName = tvUserName;
        this.ivUser = ivUser;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemSwitchProfileBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the returned root carries no layout
        // params derived from a parent.
        return inflate(inflater, null, false);
    }

    public static ItemSwitchProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so the inflater returns the inflated root rather than parent.
        // When attachToParent is true the root is added afterwards, so parent must not be null in
        // that case.
        View root = inflater.inflate(R.layout.item_switch_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ItemSwitchProfileBinding bind(View rootView) {
        // Labeled block: each failed lookup breaks out with id still set to the missing view,
        // which skips the constructor call.
        int id;
        missingId:
        {
            id = R.id.tv_current_profile;
            TextView tvCurrentProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentProfile == null) {
                break missingId;
            }

            id = R.id.btn_original_profile;
            TextView btnOriginalProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnOriginalProfile == null) {
                break missingId;
            }

            id = R.id.rv_allowed_profiles;
            RecyclerView rvAllowedProfiles = ViewBindings.findChildViewById(rootView, id);
            if (rvAllowedProfiles == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.iv_user;
            ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
            if (ivUser == null) {
                break missingId;
            }

            return new ItemSwitchProfileBinding((ConstraintLayout) rootView, tvCurrentProfile, btnOriginalProfile, rvAllowedProfiles, tvUserName, ivUser);
        }
        // Example: a tree lacking rv_allowed_profiles passes the first two checks and breaks at
        // the third, so the message names rv_allowed_profiles and tv_user_name is never looked up.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
