/*
 * Wraps the inflated upload_avatar_photo tree so callers reach its root, image, generate button
 * and back button through typed fields. Both inflate overloads inflate the layout and pass the
 * root to bind. bind checks the ids in the order image, generate_btn, back_btn, and builds the
 * instance only when all three exist. The public constructor stores whatever it is given, with no
 * checks.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds upload_avatar_photo: the root and the views that the callers read, each looked up by its id.
 */
public final class UploadAvatarPhotoBinding {
    /**
     * The view handed to bind itself, not a child found by id; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView generateBtn;

    public final TextView backBtn;

    public UploadAvatarPhotoBinding(ConstraintLayout rootView,
            ImageView image,
            TextView generateBtn,
            TextView backBtn) {
        this.rootView = rootView;
        this.image = image;
        this.generateBtn = generateBtn;
        this.backBtn = backBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UploadAvatarPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UploadAvatarPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params only. When attachToParent is true, parent must
        // be non-null, and the view is added before bind runs.
        View root = inflater.inflate(R.layout.upload_avatar_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static UploadAvatarPhotoBinding bind(View rootView) {
        int id;
        // A break leaves id on the lookup that failed, so only the first missing view, in the
        // order checked, is reported.
        missingId:
        {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.generate_btn;
            TextView generateBtn = ViewBindings.findChildViewById(rootView, id);
            if (generateBtn == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; otherwise it throws
            // ClassCastException.
            return new UploadAvatarPhotoBinding((ConstraintLayout) rootView, image, generateBtn, backBtn);
        }
        // The message carries the package:type/entry name, e.g. one ending in id/generate_btn.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
