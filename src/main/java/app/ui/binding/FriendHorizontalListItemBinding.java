/*
 * Inflates friend_horizontal_list_item and exposes its ConstraintLayout root plus the name, image
 * and friend_request views as final fields. Both inflate overloads build the view tree and pass it
 * to bind, which resolves each id under that root before constructing the holder. A holder
 * therefore exists only when all three views were found. A caller that already holds a tree can
 * call bind directly, as long as its root is a ConstraintLayout.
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
 * Binds friend_horizontal_list_item: the root and the views that the callers read, each looked up by its id.
 */
public final class FriendHorizontalListItemBinding {
    public final ConstraintLayout rootView;

    public final TextView name;

    public final ImageView profileImage;

    public final View friendRequest;

    public FriendHorizontalListItemBinding(ConstraintLayout rootView,
            TextView name,
            ImageView profileImage,
            View friendRequest) {
        this.rootView = rootView;
        this.name = name;
        this.profileImage = profileImage;
        this.friendRequest = friendRequest;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, so root layout params from the XML are not
     * resolved against a container.
     */
    public static FriendHorizontalListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FriendHorizontalListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached and added by hand afterwards, so the inflated item
        // itself, not the parent, reaches bind. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.friend_horizontal_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FriendHorizontalListItemBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a break it still holds the id that failed,
        // and the exception can name that resource.
        int id;
        missingId:
        {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.friend_request;
            View friendRequest = ViewBindings.findChildViewById(rootView, id);
            if (friendRequest == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the tree's root is not a ConstraintLayout,
            // even when every child was found.
            return new FriendHorizontalListItemBinding((ConstraintLayout) rootView, name, profileImage, friendRequest);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
