/*
 * Turns the profile_item layout into typed references to its root, a display name and a profile
 * image. All three inflate overloads end in the three-argument one, which builds the tree and
 * hands its root to bind; bind finds the two children by id or throws naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds profile_item: the root and the views that the callers read, each looked up by its id.
 */
public final class ProfileItemBinding {
    public final ConstraintLayout rootView;

    public final TextView displayName;

    public final ImageView profileImage;

    public ProfileItemBinding(ConstraintLayout rootView,
            TextView displayName,
            ImageView profileImage) {
        this.rootView = rootView;
        this.displayName = displayName;
        this.profileImage = profileImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root's layout_ attributes are not applied against any container and
     * nothing is attached.
     */
    public static ProfileItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** For a list's row (FriendSearchAdapter): the list attaches the row itself. */
    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Forcing attach to false lets the inflater build the row's layout params from parent
        // without adding the row to it.
        return inflate(inflater, parent, false);
    }

    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ProfileItemBinding bind(View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that failed.
        int id;
        missingId:
        {
            id = R.id.display_name;
            TextView displayName = ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            // Any root type other than ConstraintLayout throws ClassCastException here.
            return new ProfileItemBinding((ConstraintLayout) rootView, displayName, profileImage);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
