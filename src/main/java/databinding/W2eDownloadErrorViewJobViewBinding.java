/*
 * Inflates or wraps the w2e_download_error_view_job_view layout and exposes its ConstraintLayout
 * root and six child views as final fields. W2eDownloadErrorViewBinding.bind calls bind here on
 * its job_view view, so the same checks run whether this layout is used alone through inflate or
 * nested in that one. bind looks up content, desc_text, enter_referral_code_text, logo_image,
 * thumbnail_image and title_text in that order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2e_download_error_view_job_view: the root and the views that the callers read, each looked up by its id.
 */
public final class W2eDownloadErrorViewJobViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Held as View, so a view of any type with id content is accepted.
     */
    public final View content;

    public final TextView descText;

    public final TextView enterReferralCodeText;

    public final ImageView logoImage;

    public final ImageView thumbnailImage;

    public final TextView titleText;

    public W2eDownloadErrorViewJobViewBinding(ConstraintLayout rootView,
            View content,
            TextView descText,
            TextView enterReferralCodeText,
            ImageView logoImage,
            ImageView thumbnailImage,
            TextView titleText) {
        this.rootView = rootView;
        this.content = content;
        this.descText = descText;
        this.enterReferralCodeText = enterReferralCodeText;
        this.logoImage = logoImage;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2eDownloadErrorViewJobViewBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching. The nested path skips inflate and calls bind directly on an
        // existing view.
        return inflate(inflater, null, false);
    }

    public static W2eDownloadErrorViewJobViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false keeps inflate returning the layout root; a given parent only supplies
        // LayoutParams. Attaching uses addView, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.w2e_download_error_view_job_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2eDownloadErrorViewJobViewBinding bind(View rootView) {
        // id holds the id being looked up, so a break leaves it naming the first missing view. For
        // example, with logo_image and title_text both absent, the message names logo_image. When
        // this layout is nested, that exception passes out through
        // W2eDownloadErrorViewBinding.bind.
        int id;
        missingId:
        {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.desc_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.enter_referral_code_text;
            TextView enterReferralCodeText = ViewBindings.findChildViewById(rootView, id);
            if (enterReferralCodeText == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast means that when this layout is nested, the job_view view must itself
            // be a ConstraintLayout, or a ClassCastException is thrown here.
            return new W2eDownloadErrorViewJobViewBinding((ConstraintLayout) rootView, content, descText, enterReferralCodeText, logoImage, thumbnailImage, titleText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
