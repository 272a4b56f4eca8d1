/*
 * Turns an inflated create_post layout into one object with a typed field per view. inflate builds
 * the view tree, adds it to the parent only when asked, and hands the root to bind. bind looks up
 * eleven child views by id, wraps the link_preview subtree in its own LinkMessageBinding, and
 * passes everything to the constructor. The root is cast to ConstraintLayout. All fields are final
 * and set once, so a binding always points at the same views.
 */
package app.languageid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.LinkMessageBinding;

import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView;

import glip.gg.R;

/**
 * Binds create_post: the root and the views that the callers read, each looked up by its id.
 */
public final class CreatePostBinding {
    /**
     * The same view that bind received, cast to ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final ImageView ivProfileImage;

    public final SocialAutoCompleteTextView etContent;

    public final TextView btnPost;

    /**
     * A nested binding over the link_preview subtree, not a single view.
     */
    public final LinkMessageBinding linkPreview;

    public final TextView btnAttach;

    public final FrameLayout attachmentContainer;

    public final ImageView ivRemoveAttachment;

    public final ImageView ivClose;

    public final ImageView ivAttachment;

    public final TextView tvDuration;

    public final ImageView addIcon;

    public CreatePostBinding(ConstraintLayout rootView,
            ImageView ivProfileImage,
            SocialAutoCompleteTextView etContent,
            TextView btnPost,
            LinkMessageBinding linkPreview,
            TextView btnAttach,
            FrameLayout attachmentContainer,
            ImageView ivRemoveAttachment,
            ImageView ivClose,
            ImageView ivAttachment,
            TextView tvDuration,
            ImageView addIcon) {
        // Each assignment is independent of the others, so their order has no effect.
        this.addIcon = addIcon;
        this.rootView = rootView;
        this.ivProfileImage = ivProfileImage;
        this.etContent = etContent;
        this.btnPost = btnPost;
        this.linkPreview = linkPreview;
        this.btnAttach = btnAttach;
        this.attachmentContainer = attachmentContainer;
        this.ivRemoveAttachment = ivRemoveAttachment;
        this.ivClose = ivClose;
        this.ivAttachment = ivAttachment;
        this.tvDuration = tvDuration;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the layout is inflated with no parent to supply its root
     * layout params.
     */
    public static CreatePostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreatePostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new root, not the parent, so bind always
        // searches the create_post tree; attaching happens afterwards. attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.create_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static CreatePostBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Any break leaves this block, skips the constructor call and reaches the throw below.
        missingId:
        {
            id = R.id.iv_profile_image;
            ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileImage == null) {
                break missingId;
            }

            id = R.id.et_content;
            SocialAutoCompleteTextView etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.btn_post;
            TextView btnPost = ViewBindings.findChildViewById(rootView, id);
            if (btnPost == null) {
                break missingId;
            }

            id = R.id.link_preview;
            // Looked up as a plain View because it is only the anchor for LinkMessageBinding.bind.
            View linkPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (linkPreviewView == null) {
                break missingId;
            }
            LinkMessageBinding linkPreview = LinkMessageBinding.bind(linkPreviewView);

            id = R.id.btn_attach;
            TextView btnAttach = ViewBindings.findChildViewById(rootView, id);
            if (btnAttach == null) {
                break missingId;
            }

            id = R.id.attachment_container;
            FrameLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (attachmentContainer == null) {
                break missingId;
            }

            id = R.id.iv_remove_attachment;
            ImageView ivRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoveAttachment == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_attachment;
            ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
            if (ivAttachment == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.add_icon;
            ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
            if (addIcon == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found their view. Lookups run in a fixed order,
            // so if et_content and btn_post are both absent, the error names et_content.
            return new CreatePostBinding((ConstraintLayout) rootView, ivProfileImage, etContent, btnPost, linkPreview, btnAttach, attachmentContainer, ivRemoveAttachment, ivClose, ivAttachment, tvDuration, addIcon);
        }
        // getResourceName returns the full name in package:id/entry form, for example ending in
        // id/btn_post.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
