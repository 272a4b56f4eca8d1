/*
 * Inflates or wraps the activity_switch_user_profile layout and gathers six child views and the
 * root into one holder whose fields never change. Both inflate overloads end in bind, and bind is
 * the only place where views are looked up. The constructor only stores what bind found, and
 * callers then read the views through the public final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_switch_user_profile: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivitySwitchUserProfileBinding {
    /**
     * Root of the inflated tree. bind casts the view it is given to ConstraintLayout, so a root of
     * any other type fails there with ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final TextView tvCurrentProfile;

    public final TextView btnOriginalProfile;

    public final RecyclerView rvAllowedProfiles;

    public final TextView tvUserName;

    public final ImageView ivUser;

    public final ProgressBar progressBar;

    /**
     * Stores each argument as given, with no checks. bind calls it only after every lookup has
     * returned non-null.
     */
    public ActivitySwitchUserProfileBinding(ConstraintLayout rootView,
            TextView tvCurrentProfile,
            TextView btnOriginalProfile,
            RecyclerView rvAllowedProfiles,
            TextView tvUserName,
            ImageView ivUser,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.tvCurrentProfile = tvCurrentProfile;
        this.btnOriginalProfile = btnOriginalProfile;
        this.rvAllowedProfiles = rvAllowedProfiles;
        this.tvUserName = tvUserName;
        this.ivUser = ivUser;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySwitchUserProfileBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container until something adds it
        // to one.
        return inflate(inflater, null, false);
    }

    public static ActivitySwitchUserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets LayoutInflater build the root's
        // layout params from that parent without adding it. The add happens below only on request,
        // so attachToParent true needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_switch_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivitySwitchUserProfileBinding bind(View rootView) {
        int id;
        // Every lookup sits in this labelled block. A null result breaks out with id still holding
        // the view that failed, and reaching the return means all six were found. For example, if
        // btn_original_profile is absent, id equals R.id.btn_original_profile at the break, and
        // the message ends in id/btn_original_profile.
        missingId:
        {
            id = R.id.tv_current_profile;
            // findChildViewById returns whatever type the target variable asks for. A view with
            // this id but another class therefore fails with ClassCastException on assignment,
            // before the null check runs.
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

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ActivitySwitchUserProfileBinding((ConstraintLayout) rootView, tvCurrentProfile, btnOriginalProfile, rvAllowedProfiles, tvUserName, ivUser, progressBar);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // names the view and not a bare number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
