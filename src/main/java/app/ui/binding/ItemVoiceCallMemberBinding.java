/*
 * Wraps the views of one voice-call member row in typed final fields. Callers get an instance
 * through inflate. It inflates the layout unattached, adds it to the parent only when asked, and
 * passes the root to bind. bind resolves five child ids in a fixed order and hands them, with the
 * root, to the constructor. Once built, the object is a fixed snapshot of one inflated view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds item_voice_call_member: the root and the views that the callers read, each looked up by its id.
 */
public final class ItemVoiceCallMemberBinding {
    public final ConstraintLayout rootView;

    public final TextView tvUserName;

    public final FrameLayout rootContainerLayout;

    public final ImageView icMuteStatus;

    public final TextView tvUserStatus;

    public final ImageView profileImage;

    public ItemVoiceCallMemberBinding(ConstraintLayout rootView,
            TextView tvUserName,
            FrameLayout rootContainerLayout,
            ImageView icMuteStatus,
            TextView tvUserStatus,
            ImageView profileImage) {
        this.rootView = rootView;
        this.tvUserName = tvUserName;
        this.rootContainerLayout = rootContainerLayout;
        this.icMuteStatus = icMuteStatus;
        this.tvUserStatus = tvUserStatus;
        this.profileImage = profileImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemVoiceCallMemberBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root
        // keeps none until something adds it.
        return inflate(inflater, null, false);
    }

    public static ItemVoiceCallMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's own root rather
        // than the parent. That way bind always searches the row's tree. Attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.item_voice_call_member, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ItemVoiceCallMemberBinding bind(View rootView) {
        // id always holds the id being checked, so after a break it names the view that was
        // missing.
        int id;
        // Any failed lookup leaves this labeled block early and reaches the single error path
        // below it.
        missingId:
        {
            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.root_container_layout;
            FrameLayout rootContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootContainerLayout == null) {
                break missingId;
            }

            id = R.id.ic_mute_status;
            ImageView icMuteStatus = ViewBindings.findChildViewById(rootView, id);
            if (icMuteStatus == null) {
                break missingId;
            }

            id = R.id.tv_user_status;
            TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvUserStatus == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ItemVoiceCallMemberBinding((ConstraintLayout) rootView, tvUserName, rootContainerLayout, icMuteStatus, tvUserStatus, profileImage);
        }
        // The id is turned into its resource name so that the message names the view rather than a
        // bare number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
