/*
 * Binds one carousel page so its adapter can fill the thumbnail, play icon, title and uploader
 * views through typed fields. inflate() inflates the page and passes the root to bind(). bind()
 * looks up the six required views by id and fails at the first one missing. There is no inflate
 * overload without a parent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds item_carousel_page, one page of the carousel widget (CarouselWidget's adapter): the root and the views
 * that the adapter fills, each looked up by its id.
 */
public final class CarouselPageBinding {
    /**
     * bind() casts the page's top view to this type, so a different root throws
     * ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final ImageView ivThumbnail;

    public final ImageView ivPlay;

    public final TextView tvTitle;

    /**
     * The container of the profile image and user name, looked up separately from the two views
     * inside it.
     */
    public final FrameLayout userInfoView;

    public final ImageView ivUserProfile;

    public final TextView tvUserName;

    public CarouselPageBinding(ConstraintLayout rootView, ImageView ivThumbnail, ImageView ivPlay, TextView tvTitle,
            FrameLayout userInfoView, ImageView ivUserProfile, TextView tvUserName) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.ivPlay = ivPlay;
        this.tvTitle = tvTitle;
        this.userInfoView = userInfoView;
        this.ivUserProfile = ivUserProfile;
        this.tvUserName = tvUserName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached so bind() runs the same way whether or not the view is attached.
     * attachToParent = true requires a non-null parent.
     */
    public static CarouselPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_carousel_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static CarouselPageBinding bind(View rootView) {
        int id;
        // A failed lookup breaks here with id still set to the view it could not find, so the code
        // after the block knows which name to report.
        missingId:
        {
            // Checked top to bottom; if several views are missing, only the first in this order is
            // named.
            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.user_info_view;
            FrameLayout userInfoView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoView == null) {
                break missingId;
            }

            id = R.id.iv_user_profile;
            ImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivUserProfile == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Runs only after all six lookups succeeded.
            return new CarouselPageBinding((ConstraintLayout) rootView, ivThumbnail, ivPlay, tvTitle, userInfoView,
                    ivUserProfile, tvUserName);
        }
        // Turns the numeric id into its readable resource name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
