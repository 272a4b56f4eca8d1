/*
 * Wraps the inflated full-screen call layout so callers reach its views through typed fields
 * instead of repeated lookups. inflate() inflates the layout and hands the root to bind(). bind()
 * resolves each required view by id under that root and fails fast, naming the first id it cannot
 * find. The constructor only stores what it receives.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_full_screen_call: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityFullScreenCallBinding {
    /**
     * bind() casts the layout's top view to ConstraintLayout, so any other root type throws
     * ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final CircleImageView profileImage;

    public final TextView title;

    public final FrameLayout callDisconnectView;

    public final FrameLayout callConnectView;

    /**
     * Typed as plain View, so any kind of view with this id binds.
     */
    public final View callChatConnect;

    public ActivityFullScreenCallBinding(ConstraintLayout rootView,
            CircleImageView profileImage,
            TextView title,
            FrameLayout callDisconnectView,
            FrameLayout callConnectView,
            View callChatConnect) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.title = title;
        this.callDisconnectView = callDisconnectView;
        this.callConnectView = callConnectView;
        this.callChatConnect = callChatConnect;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFullScreenCallBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    public static ActivityFullScreenCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; the parent still supplies
        // layout params. attachToParent = true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_full_screen_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityFullScreenCallBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id holding the missing view's id; a
        // full match returns from inside it.
        missingId:
        {
            // The lookup order decides which id is reported when several views are missing.
            id = R.id.profile_image;
            CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.call_disconnect_view;
            FrameLayout callDisconnectView = ViewBindings.findChildViewById(rootView, id);
            if (callDisconnectView == null) {
                break missingId;
            }

            id = R.id.call_connect_view;
            FrameLayout callConnectView = ViewBindings.findChildViewById(rootView, id);
            if (callConnectView == null) {
                break missingId;
            }

            id = R.id.call_chat_connect;
            View callChatConnect = ViewBindings.findChildViewById(rootView, id);
            if (callChatConnect == null) {
                break missingId;
            }

            // Reached only when all five lookups found their views.
            return new ActivityFullScreenCallBinding((ConstraintLayout) rootView, profileImage, title, callDisconnectView, callConnectView, callChatConnect);
        }
        // The full resource name, e.g. a message ending in ":id/title" when the title view is
        // missing.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
