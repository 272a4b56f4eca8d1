/*
 * Inflates or wraps the create_avatar_info_activity layout and gathers eight child views and the
 * root into a holder with final fields. Both inflate overloads end in bind, which looks up each
 * view in turn and builds the holder only if none is missing. One field, mediaImageReaction, is
 * found under an id with an extra iv prefix, so match that field against the layout by id, not by
 * field name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds create_avatar_info_activity: the root and the views that the callers read, each looked up by its id.
 * CreateAvatarInfoActivity reads progressBar, closeReplyIcon (close) and mediaViewVideoReaction (my avatars);
 * app/callbacks3/UiCallback kind 19 fills the rest from the avatar info: myAvatars, replyMessageUsername
 * (description), container (price), mediaImageReaction (image) and replyMessageBody (create button).
 */
public final class CreateAvatarInfoActivityBinding {
    /**
     * bind casts the root it is given to ConstraintLayout, so a root of any other type throws
     * ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final ImageView closeReplyIcon;

    /**
     * Typed as plain View, so the lookup accepts any view class under this id. Callers get only
     * View methods without a cast.
     */
    public final View mediaViewVideoReaction;

    public final View myAvatars;

    public final TextView replyMessageUsername;

    /**
     * Found by R.id.container and typed TextView. Any other view class under that id makes bind
     * throw ClassCastException.
     */
    public final TextView container;

    /**
     * Looked up by R.id.ivMediaImageReaction; the field drops the iv prefix.
     */
    public final ImageView mediaImageReaction;

    public final TextView replyMessageBody;

    /**
     * Stores the nine arguments as given. Three are TextView, two ImageView and two View, so a
     * swap within a type compiles but binds the wrong view.
     */
    public CreateAvatarInfoActivityBinding(ConstraintLayout rootView,
            ProgressBar progressBar,
            ImageView closeReplyIcon,
            View mediaViewVideoReaction,
            View myAvatars,
            TextView replyMessageUsername,
            TextView container,
            ImageView mediaImageReaction,
            TextView replyMessageBody) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.closeReplyIcon = closeReplyIcon;
        this.mediaViewVideoReaction = mediaViewVideoReaction;
        this.myAvatars = myAvatars;
        this.replyMessageUsername = replyMessageUsername;
        this.container = container;
        this.mediaImageReaction = mediaImageReaction;
        this.replyMessageBody = replyMessageBody;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CreateAvatarInfoActivityBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root gets no container layout params here.
        return inflate(inflater, null, false);
    }

    public static CreateAvatarInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false. addView runs only on
        // request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.create_avatar_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static CreateAvatarInfoActivityBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a null result breaks out with id naming the missing view.
        // For example, if progressBar and close_reply_icon are found but mediaViewVideoReaction is
        // not, the message names mediaViewVideoReaction and no later id is checked.
        missingId:
        {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.close_reply_icon;
            ImageView closeReplyIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeReplyIcon == null) {
                break missingId;
            }

            id = R.id.mediaViewVideoReaction;
            View mediaViewVideoReaction = ViewBindings.findChildViewById(rootView, id);
            if (mediaViewVideoReaction == null) {
                break missingId;
            }

            id = R.id.my_avatars;
            View myAvatars = ViewBindings.findChildViewById(rootView, id);
            if (myAvatars == null) {
                break missingId;
            }

            id = R.id.replyMessageUsername;
            TextView replyMessageUsername = ViewBindings.findChildViewById(rootView, id);
            if (replyMessageUsername == null) {
                break missingId;
            }

            id = R.id.container;
            TextView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivMediaImageReaction;
            ImageView mediaImageReaction = ViewBindings.findChildViewById(rootView, id);
            if (mediaImageReaction == null) {
                break missingId;
            }

            id = R.id.replyMessageBody;
            TextView replyMessageBody = ViewBindings.findChildViewById(rootView, id);
            if (replyMessageBody == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new CreateAvatarInfoActivityBinding((ConstraintLayout) rootView, progressBar, closeReplyIcon,
                    mediaViewVideoReaction, myAvatars, replyMessageUsername, container, mediaImageReaction,
                    replyMessageBody);
        }
        // Converts the failing id into its package:type/entry name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
