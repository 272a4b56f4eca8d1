/*
 * Turns the profile_fragment_v5 layout into typed view references. Either inflate overload builds
 * the tree and passes its root to bind, which resolves ten children by id in a fixed order and
 * returns a holder with the root, or throws at the first id it cannot find. The fields are final,
 * so a binding always refers to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds profile_fragment_v5: the root and the views that the callers read, each looked up by its id.
 */
public final class ProfileFragmentV5Binding {
    public final ConstraintLayout rootView;

    public final RecyclerView glipRecyclerview;

    public final TextView btnEdit;

    public final TextView btnShare;

    public final TextView btnBack;

    public final TextView sortTitle;

    public final TextView countLayout;

    public final TextView btnAddInstagram;

    public final TextView btnAddTwitch;

    public final TextView btnAddYoutube;

    public final TextView username;

    public ProfileFragmentV5Binding(ConstraintLayout rootView,
            RecyclerView glipRecyclerview,
            TextView btnEdit,
            TextView btnShare,
            TextView btnBack,
            TextView sortTitle,
            TextView countLayout,
            TextView btnAddInstagram,
            TextView btnAddTwitch,
            TextView btnAddYoutube,
            TextView username) {
        this.rootView = rootView;
        this.glipRecyclerview = glipRecyclerview;
        this.btnEdit = btnEdit;
        this.btnShare = btnShare;
        this.btnBack = btnBack;
        this.sortTitle = sortTitle;
        this.countLayout = countLayout;
        this.btnAddInstagram = btnAddInstagram;
        this.btnAddTwitch = btnAddTwitch;
        this.btnAddYoutube = btnAddYoutube;
        this.username = username;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the root's layout_ attributes are not applied against any
     * parent and addView is never reached.
     */
    public static ProfileFragmentV5Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileFragmentV5Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so it returns the root itself;
        // attaching, when asked, happens by addView, which with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.profile_fragment_v5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ProfileFragmentV5Binding bind(View rootView) {
        // Set before each lookup and read only after a break, so it names the view that was
        // missing.
        int id;
        missingId:
        {
            // Lookups run in this order; when several views are missing, the first in this order
            // is reported, e.g. glip_recyclerview before btn_edit.
            id = R.id.glip_recyclerview;
            RecyclerView glipRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (glipRecyclerview == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            // This id is camelCase, unlike the snake_case ids around it, and must match the
            // layout's id as written.
            id = R.id.btnShare;
            TextView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.sort_title;
            TextView sortTitle = ViewBindings.findChildViewById(rootView, id);
            if (sortTitle == null) {
                break missingId;
            }

            // The result is assigned to a TextView, so if the view with this id is of another type
            // the assignment throws ClassCastException instead of the missing-view error.
            id = R.id.count_layout;
            TextView countLayout = ViewBindings.findChildViewById(rootView, id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.btn_add_instagram;
            TextView btnAddInstagram = ViewBindings.findChildViewById(rootView, id);
            if (btnAddInstagram == null) {
                break missingId;
            }

            id = R.id.btn_add_twitch;
            TextView btnAddTwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnAddTwitch == null) {
                break missingId;
            }

            id = R.id.btn_add_youtube;
            TextView btnAddYoutube = ViewBindings.findChildViewById(rootView, id);
            if (btnAddYoutube == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // Assumes the layout's root is a ConstraintLayout; any other root throws
            // ClassCastException.
            return new ProfileFragmentV5Binding((ConstraintLayout) rootView, glipRecyclerview, btnEdit, btnShare, btnBack, sortTitle, countLayout, btnAddInstagram, btnAddTwitch, btnAddYoutube, username);
        }
        // The reported name has package:type/entry form, e.g. ending in id/username when that last
        // lookup fails.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
