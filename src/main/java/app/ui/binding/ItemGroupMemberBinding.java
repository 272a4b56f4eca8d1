/*
 * Binds one group member row. inflate builds the item layout under an optional parent, and bind
 * resolves the nine child views by id, failing with the name of the first missing one. A binding
 * returned from bind or inflate therefore has no null fields, while the public constructor accepts
 * whatever it is given. call, glip and endView are held as plain View, so a widget of any kind
 * with those ids satisfies bind.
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
 * Binds item_group_member: the root and the views that the callers read, each looked up by its id.
 */
public final class ItemGroupMemberBinding {
    public final ConstraintLayout rootView;

    public final ImageView profileImage;

    public final TextView tvUserName;

    public final TextView tvUserPlayingStatus;

    public final TextView tvUserOnlineStatus;

    public final TextView score;

    public final View call;

    public final View glip;

    public final TextView tvIsAdmin;

    /** The row's trailing edge, where the admin actions menu opens. */
    public final View endView;

    public ItemGroupMemberBinding(ConstraintLayout rootView,
            ImageView profileImage,
            TextView tvUserName,
            TextView tvUserPlayingStatus,
            TextView tvUserOnlineStatus,
            TextView score,
            View call,
            View glip,
            TextView tvIsAdmin,
            View endView) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.tvUserName = tvUserName;
        this.tvUserPlayingStatus = tvUserPlayingStatus;
        this.tvUserOnlineStatus = tvUserOnlineStatus;
        this.score = score;
        this.call = call;
        this.glip = glip;
        this.tvIsAdmin = tvIsAdmin;
        this.endView = endView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemGroupMemberBinding inflate(LayoutInflater inflater) {
        // With no parent, the row root's layout_ attributes have no container to build layout
        // parameters from.
        return inflate(inflater, null, false);
    }

    public static ItemGroupMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the row's own root comes back, with the parent only
        // lending layout parameters. addView below attaches it when asked. A true flag with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ItemGroupMemberBinding bind(View rootView) {
        // Tracks the current lookup's id. A break leaves it on the one that returned null, which
        // the message then names.
        int id;
        missingId:
        {
            id = R.id.profile_image;
            // The typed local fixes what findChildViewById returns. A view with this id but of
            // another class throws ClassCastException here rather than returning null.
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_user_playing_status;
            TextView tvUserPlayingStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPlayingStatus == null) {
                break missingId;
            }

            id = R.id.tv_user_online_status;
            TextView tvUserOnlineStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvUserOnlineStatus == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.call;
            View call = ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            id = R.id.glip;
            View glip = ViewBindings.findChildViewById(rootView, id);
            if (glip == null) {
                break missingId;
            }

            id = R.id.tv_is_admin;
            TextView tvIsAdmin = ViewBindings.findChildViewById(rootView, id);
            if (tvIsAdmin == null) {
                break missingId;
            }

            id = R.id.end_view;
            View endView = ViewBindings.findChildViewById(rootView, id);
            if (endView == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ItemGroupMemberBinding((ConstraintLayout) rootView, profileImage, tvUserName, tvUserPlayingStatus, tvUserOnlineStatus, score, call, glip, tvIsAdmin, endView);
        }
        // For example, a row without an admin label yields glip.gg:id/tv_is_admin in the message.
        // Later ids are never checked once one fails.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
