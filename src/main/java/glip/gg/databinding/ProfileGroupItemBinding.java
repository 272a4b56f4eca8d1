/*
 * Inflates or binds profile_group_item and exposes a title, a description and a group image on a
 * ConstraintLayout root. The public inflate methods route through bind, which checks the three
 * children in that order before constructing the holder.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds profile_group_item: the root and the views that the callers read, each looked up by its id.
 */
public final class ProfileGroupItemBinding {
    public final ConstraintLayout rootView;

    /**
     * Read from R.id.title as a TextView. The id name is shared with other layouts, but each
     * binding searches only under its own root.
     */
    public final TextView title;

    /**
     * The description text, bound from R.id.desc.
     */
    public final TextView desc;

    /**
     * Taken from group_img and assigned as an ImageView, so the layout must use an ImageView or a
     * subclass there.
     */
    public final ImageView groupImg;

    public ProfileGroupItemBinding(ConstraintLayout rootView,
            TextView title,
            TextView desc,
            ImageView groupImg) {
        this.rootView = rootView;
        this.title = title;
        this.desc = desc;
        this.groupImg = groupImg;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument overload with a null parent and false, giving a detached root.
     */
    public static ProfileGroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. addView does so on request and requires a non-null parent.
     */
    public static ProfileGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ProfileGroupItemBinding bind(View rootView) {
        // Lookup order is title, desc, group_img. With desc and group_img both missing, the
        // message names desc, because the block breaks before group_img is tried.
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.group_img;
            ImageView groupImg = ViewBindings.findChildViewById(rootView, id);
            if (groupImg == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
            return new ProfileGroupItemBinding((ConstraintLayout) rootView, title, desc, groupImg);
        }
        // Converts the numeric id held in id to its resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
