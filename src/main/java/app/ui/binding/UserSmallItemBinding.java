/*
 * Inflates user_small_item, or wraps a root inflated elsewhere, and exposes its image, card and
 * five text views as final fields. Both inflate overloads end in bind, which finds each child by
 * id in a fixed order and then either builds the binding or fails on the first view it cannot
 * find. The constructor only stores its arguments, so calling it directly skips every check bind
 * makes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import androidx.cardview.widget.CardView;

import glip.gg.R;

/**
 * Binds user_small_item: the root and the views that the callers read, each looked up by its id.
 */
public final class UserSmallItemBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final CardView lottie;

    public final TextView title;

    public final TextView username;

    /**
     * bind assigns the view found under R.id.recyclerView to this TextView field, so that view
     * must be a TextView or the assignment throws ClassCastException.
     */
    public final TextView recyclerView;

    public final TextView buyButton;

    public final TextView header;

    public UserSmallItemBinding(ConstraintLayout rootView,
            ImageView image,
            CardView lottie,
            TextView title,
            TextView username,
            TextView recyclerView,
            TextView buyButton,
            TextView header) {
        this.rootView = rootView;
        this.image = image;
        this.lottie = lottie;
        this.title = title;
        this.username = username;
        this.recyclerView = recyclerView;
        this.buyButton = buyButton;
        this.header = header;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout parameters declared on the layout's root element are not
     * applied, and the view stays detached until the caller adds it.
     */
    public static UserSmallItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserSmallItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attachment is left to the addView below, so bind always gets the inflated root and not
        // the parent. If attachToParent is true and parent is null, the call throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.user_small_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static UserSmallItemBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the id just
        // tried, so the code after the block reports that view. For example, if both title and
        // header are absent, the title lookup fails first and the message names title's resource.
        missingId:
        {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.lottie;
            CardView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            TextView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.buy_button;
            TextView buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // At this point every child has been found. The cast still throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new UserSmallItemBinding((ConstraintLayout) rootView, image, lottie, title, username, recyclerView, buyButton, header);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
