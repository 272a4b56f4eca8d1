/*
 * Wraps the avatar_feed layout so callers reach its seven child views through final fields instead
 * of repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or hands an already inflated root straight to bind. bind resolves every
 * child by id in a fixed order and either returns a fully filled binding or throws. No instance
 * built through bind ever holds a null view. The root must be a ConstraintLayout, since bind casts
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds avatar_feed: the root and the views that the callers read, each looked up by its id.
 */
public final class AvatarFeedBinding {
    /**
     * Root of the inflated layout; getRoot returns it, and bind fills it by casting its argument.
     */
    public final ConstraintLayout rootView;

    public final ProgressBar btnCreateProgressbar;

    public final TextView btnCreate;

    public final EditText etInput;

    public final ImageView avatarCreateContainer;

    public final TextView btnCreateInfo;

    public final ImageView addImage;

    public final ImageView removeImage;

    public AvatarFeedBinding(ConstraintLayout rootView,
            ProgressBar btnCreateProgressbar,
            TextView btnCreate,
            EditText etInput,
            ImageView avatarCreateContainer,
            TextView btnCreateInfo,
            ImageView addImage,
            ImageView removeImage) {
        this.rootView = rootView;
        this.btnCreateProgressbar = btnCreateProgressbar;
        this.btnCreate = btnCreate;
        this.etInput = etInput;
        this.avatarCreateContainer = avatarCreateContainer;
        this.btnCreateInfo = btnCreateInfo;
        this.addImage = addImage;
        this.removeImage = removeImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AvatarFeedBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the root's layout_ attributes get
        // no parent to apply to and the view is not added anywhere; the caller must attach it.
        return inflate(inflater, null, false);
    }

    public static AvatarFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view separately, so inflate
        // returns the layout's own root rather than the parent; letting inflate attach would
        // return the parent and break the cast in bind.
        View root = inflater.inflate(R.layout.avatar_feed, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static AvatarFeedBinding bind(View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the id that was not
        // found, so the code after the block can name it. Reaching the return inside the block
        // means all seven lookups succeeded.
        missingId:
        {
            id = R.id.btn_create_progressbar;
            // findChildViewById searches below the root, so each view may sit at any depth under
            // rootView.
            ProgressBar btnCreateProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateProgressbar == null) {
                break missingId;
            }

            id = R.id.btnCreate;
            TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.etInput;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.avatar_create_container;
            ImageView avatarCreateContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarCreateContainer == null) {
                break missingId;
            }

            id = R.id.btn_create_info;
            TextView btnCreateInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateInfo == null) {
                break missingId;
            }

            id = R.id.add_image;
            ImageView addImage = ViewBindings.findChildViewById(rootView, id);
            if (addImage == null) {
                break missingId;
            }

            id = R.id.remove_image;
            ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
            if (removeImage == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a root of another type throws ClassCastException
            // here even though every child was found.
            return new AvatarFeedBinding((ConstraintLayout) rootView, btnCreateProgressbar, btnCreate, etInput, avatarCreateContainer, btnCreateInfo, addImage, removeImage);
        }
        // getResourceName turns the numeric id into its package-qualified name, so a missing
        // etInput gives a message ending in id/etInput.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
