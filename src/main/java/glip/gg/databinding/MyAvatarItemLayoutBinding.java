/*
 * Inflates or binds my_avatar_item_layout and holds its ConstraintLayout root and a single image
 * view. Both inflate paths finish in bind, which checks the one required child and fails at once
 * if it is absent.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds my_avatar_item_layout: the root and the views that the callers read, each looked up by its id.
 */
public final class MyAvatarItemLayoutBinding {
    public final ConstraintLayout rootView;

    /**
     * The layout's only required child, taken from R.id.image. The lookup assigns it to an
     * ImageView, so the layout must declare that id on an ImageView or a subclass of it.
     */
    public final ImageView image;

    public MyAvatarItemLayoutBinding(ConstraintLayout rootView,
            ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is created detached and without layout params from a
     * container. It is left for the caller to add.
     */
    public static MyAvatarItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only so the root gets its layout params. Attaching happens
     * through addView, which needs parent to be non-null when attachToParent is true.
     */
    public static MyAvatarItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_avatar_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static MyAvatarItemLayoutBinding bind(View rootView) {
        // There is only one lookup, so a break can only mean R.id.image was not found, and the
        // message always names that id.
        int id;
        missingId:
        {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new MyAvatarItemLayoutBinding((ConstraintLayout) rootView, image);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // exception text.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
