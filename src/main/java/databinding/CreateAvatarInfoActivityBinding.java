package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds create_avatar_info_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class CreateAvatarInfoActivityBinding {
    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final ImageView closeReplyIcon;

    public final View mediaViewVideoReaction;

    public CreateAvatarInfoActivityBinding(ConstraintLayout rootView,
            ProgressBar progressBar,
            ImageView closeReplyIcon,
            View mediaViewVideoReaction) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.closeReplyIcon = closeReplyIcon;
        this.mediaViewVideoReaction = mediaViewVideoReaction;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CreateAvatarInfoActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreateAvatarInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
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

            return new CreateAvatarInfoActivityBinding((ConstraintLayout) rootView, progressBar, closeReplyIcon, mediaViewVideoReaction);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
