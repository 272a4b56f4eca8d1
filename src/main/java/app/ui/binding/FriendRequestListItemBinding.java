/*
 * Inflates friend_request_list_item and exposes its root, status text, image and the accept and
 * decline views as final fields. The inflate overloads hand the built tree to bind, which resolves
 * the four ids in order and throws before constructing anything if one is absent. A holder thus
 * never has a null field. Callers reuse it per list row and reach the two action views directly to
 * attach their handlers.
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
 * Binds friend_request_list_item: the root and the views that the callers read, each looked up by its id.
 */
public final class FriendRequestListItemBinding {
    public final ConstraintLayout rootView;

    public final TextView userStatus;

    public final ImageView profileImage;

    /**
     * Typed as plain View, so any view kind under the accept id satisfies the lookup; callers
     * needing more than View methods must cast.
     */
    public final View accept;

    public final View decline;

    public FriendRequestListItemBinding(ConstraintLayout rootView,
            TextView userStatus,
            ImageView profileImage,
            View accept,
            View decline) {
        this.rootView = rootView;
        this.userStatus = userStatus;
        this.profileImage = profileImage;
        this.accept = accept;
        this.decline = decline;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FriendRequestListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FriendRequestListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps the returned tree rooted at the
        // item layout. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.friend_request_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FriendRequestListItemBinding bind(View rootView) {
        // The labeled block lets every failed lookup exit to one shared throw, with id still
        // holding the id that was being searched.
        int id;
        missingId:
        {
            id = R.id.userStatus;
            TextView userStatus = ViewBindings.findChildViewById(rootView, id);
            if (userStatus == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.accept;
            View accept = ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }

            // decline is looked up last, so a layout missing both userStatus and decline reports
            // only userStatus.
            id = R.id.decline;
            View decline = ViewBindings.findChildViewById(rootView, id);
            if (decline == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root cast fails with
            // ClassCastException if the tree is not a ConstraintLayout.
            return new FriendRequestListItemBinding((ConstraintLayout) rootView, userStatus, profileImage, accept, decline);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
