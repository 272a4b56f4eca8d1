/*
 * Gives callers the three TextView buttons of choose_avatar_photo_activity: gallery, camera and
 * back. Either inflate overload builds the tree and hands it to bind. bind returns an instance
 * only when all three ids resolve and the root is a ConstraintLayout.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds choose_avatar_photo_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class ChooseAvatarPhotoActivityBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as TextView, so the gallery_btn element must be a TextView or a subclass. Any other
     * view type fails with ClassCastException where bind assigns it.
     */
    public final TextView galleryBtn;

    public final TextView cameraBtn;

    public final TextView backBtn;

    public ChooseAvatarPhotoActivityBinding(ConstraintLayout rootView,
            TextView galleryBtn,
            TextView cameraBtn,
            TextView backBtn) {
        this.rootView = rootView;
        this.galleryBtn = galleryBtn;
        this.cameraBtn = cameraBtn;
        this.backBtn = backBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument overload with no parent and no attaching, so the caller places the
     * returned root itself.
     */
    public static ChooseAvatarPhotoActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and then adds the root by hand, so the value passed to bind is the
     * layout's own root, never parent.
     */
    public static ChooseAvatarPhotoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.choose_avatar_photo_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ChooseAvatarPhotoActivityBinding bind(View rootView) {
        // Holds the id of the current lookup, so when the block is left early the throw below can
        // report which view was absent.
        int id;
        missingId:
        {
            id = R.id.gallery_btn;
            TextView galleryBtn = ViewBindings.findChildViewById(rootView, id);
            if (galleryBtn == null) {
                break missingId;
            }

            id = R.id.camera_btn;
            TextView cameraBtn = ViewBindings.findChildViewById(rootView, id);
            if (cameraBtn == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; a missing back_btn, the last one
            // checked, still stops the method before this line.
            return new ChooseAvatarPhotoActivityBinding((ConstraintLayout) rootView, galleryBtn, cameraBtn, backBtn);
        }
        // For example, a layout without camera_btn leaves id set to R.id.camera_btn, and the
        // message ends in id/camera_btn.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
