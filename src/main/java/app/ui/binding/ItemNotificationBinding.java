/*
 * Binds one notification row to its root and six child views. inflate creates the row and hands
 * its root to bind. bind resolves each id in turn and throws NullPointerException naming the first
 * that is absent, so an instance from bind or inflate never has a null field. Lookups stop at the
 * first miss, so one message reports only one missing view even when several are gone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyderen.base.widget.socialedit.SocialTextView;

import glip.gg.R;

/**
 * Binds item_notification: the root and the views that the callers read, each looked up by its id.
 */
public final class ItemNotificationBinding {
    public final ConstraintLayout rootView;

    public final TextView btnFollow;

    public final ImageView ivNotificationImage;

    public final ImageView ivNotificationBroadcastImage;

    /**
     * A SocialTextView from the socialedit widget package. bind needs the view with this id to be
     * that class or a subclass, not just any TextView.
     */
    public final SocialTextView tvNotificationText;

    public final ImageView ivProfileImage;

    public final TextView tvTimestamp;

    public ItemNotificationBinding(ConstraintLayout rootView,
            TextView btnFollow,
            ImageView ivNotificationImage,
            ImageView ivNotificationBroadcastImage,
            SocialTextView tvNotificationText,
            ImageView ivProfileImage,
            TextView tvTimestamp) {
        this.rootView = rootView;
        this.btnFollow = btnFollow;
        this.ivNotificationImage = ivNotificationImage;
        this.ivNotificationBroadcastImage = ivNotificationBroadcastImage;
        this.tvNotificationText = tvNotificationText;
        this.ivProfileImage = ivProfileImage;
        this.tvTimestamp = tvTimestamp;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the row's root is returned with layout parameters taken from the
        // parent. It is attached by hand only when asked, and a null parent then throws
        // NullPointerException in addView.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ItemNotificationBinding bind(View rootView) {
        // Keeps the id being resolved. After a break it identifies the view that was missing.
        int id;
        missingId:
        {
            id = R.id.btn_follow;
            TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.iv_notification_image;
            ImageView ivNotificationImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNotificationImage == null) {
                break missingId;
            }

            id = R.id.iv_notification_broadcast_image;
            ImageView ivNotificationBroadcastImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNotificationBroadcastImage == null) {
                break missingId;
            }

            id = R.id.tv_notification_text;
            // Assigning to a SocialTextView local makes a plain TextView with this id fail with
            // ClassCastException here, not with the missing-view error.
            SocialTextView tvNotificationText = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationText == null) {
                break missingId;
            }

            id = R.id.iv_profile_image;
            ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileImage == null) {
                break missingId;
            }

            id = R.id.tv_timestamp;
            TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (tvTimestamp == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new ItemNotificationBinding((ConstraintLayout) rootView, btnFollow, ivNotificationImage, ivNotificationBroadcastImage, tvNotificationText, ivProfileImage, tvTimestamp);
        }
        // The qualified name in the message, such as glip.gg:id/tv_timestamp when that lookup
        // returned null, identifies the absent view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
