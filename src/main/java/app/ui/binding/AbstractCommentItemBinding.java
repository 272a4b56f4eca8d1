/*
 * Gives a comment row's avatar, menu button, root layout, comment text, likes count and user name
 * to callers as final fields that a concrete binding fills through the constructor. inflate hands
 * the row's layout to DataBindingUtil, which builds the concrete binding and returns it typed as
 * this base.
 */
package app.ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyderen.base.widget.socialedit.SocialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AbstractCommentItemBinding extends ViewDataBinding {
    public static final int NONE;
    public final CircleImageView userAvatar;
    public final ImageView menuButton;
    public final ConstraintLayout rootLayout;
    public final SocialTextView commentText;
    public final TextView likesText;
    public final TextView userNameText;

    static {
        NONE = 0;
    }

    public AbstractCommentItemBinding(Object obj, View view, CircleImageView userAvatar, ImageView menuButton, ConstraintLayout rootLayout, SocialTextView commentText, TextView likesText, TextView userNameText) {
        // The 0 tells ViewDataBinding that this binding watches no observable fields, so no field
        // change ever schedules a rebind.
        super(obj, view, 0);
        this.userAvatar = userAvatar;
        this.menuButton = menuButton;
        this.rootLayout = rootLayout;
        this.commentText = commentText;
        this.likesText = likesText;
        this.userNameText = userNameText;
    }

    /** Inflates item_interaction_comment, the comment row this base is bound to. */
    public static AbstractCommentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout parameters and the caller
        // must add the returned root view itself.
        return DataBindingUtil.inflate(inflater, glip.gg.R.layout.item_interaction_comment, parent, attachToParent);
    }
}
