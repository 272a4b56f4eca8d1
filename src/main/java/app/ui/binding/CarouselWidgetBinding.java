package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import glip.gg.R;

/**
 * Binds carousel_widget: the root and the views that the callers read, each looked up by its id.
 */
public final class CarouselWidgetBinding {
    public final ConstraintLayout rootView;

    public final TextView tvTitle;

    public final ViewPager2 viewPager;

    public final ImageView ivThumbnail;

    public final FrameLayout userInfoView;

    public final TextView tvUserName;

    public final ImageView ivUserProfile;

    public final ImageView ivPlay;

    public CarouselWidgetBinding(ConstraintLayout rootView,
            TextView tvTitle,
            ViewPager2 viewPager,
            ImageView ivThumbnail,
            FrameLayout userInfoView,
            TextView tvUserName,
            ImageView ivUserProfile,
            ImageView ivPlay) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
        this.ivThumbnail = ivThumbnail;
        this.userInfoView = userInfoView;
        this.tvUserName = tvUserName;
        this.ivUserProfile = ivUserProfile;
        this.ivPlay = ivPlay;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CarouselWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarouselWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.carousel_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static CarouselWidgetBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.user_info_view;
            FrameLayout userInfoView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoView == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.iv_user_profile;
            ImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivUserProfile == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            return new CarouselWidgetBinding((ConstraintLayout) rootView, tvTitle, viewPager, ivThumbnail, userInfoView, tvUserName, ivUserProfile, ivPlay);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
