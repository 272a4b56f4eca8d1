/*
 * Inflates a user search result row and collects its follow button, thumbnail, subtitle and user
 * name into final fields. inflate looks the four children up by ID in a fixed order, keeping the
 * ID being sought in i, and throws NullPointerException naming the first one missing. The root
 * ConstraintLayout is stored both as rootView and as contentLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

public final class SearchResultUserBinding {
    public final ConstraintLayout rootView;
    public final TextView followButton;
    public final ImageView thumbnailImage;
    public final ConstraintLayout contentLayout;
    public final TextView subtitleText;
    public final TextView userNameText;

    public SearchResultUserBinding(ConstraintLayout rootView, TextView followButton, ImageView thumbnailImage, ConstraintLayout contentLayout, TextView subtitleText, TextView userNameText) {
        this.rootView = rootView;
        this.followButton = followButton;
        this.thumbnailImage = thumbnailImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.userNameText = userNameText;
    }

    public static SearchResultUserBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Not attached: the RecyclerView only lends layout parameters, and the row must be added
        // afterwards, as RecyclerView does with the views its adapter returns.
        View inflate = layoutInflater.inflate(R.layout.item_search_result_user, recyclerView, false);
        int i = R.id.btn_follow;
        TextView followButton = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_follow);
        if (followButton != null) {
            i = R.id.iv_user_thumbnail;
            ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_user_thumbnail);
            if (thumbnailImage != null) {
                // The layout's root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                i = R.id.tv_sub_title;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_sub_title);
                if (subtitleText != null) {
                    i = R.id.tv_user_name;
                    TextView userNameText = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_user_name);
                    if (userNameText != null) {
                        return new SearchResultUserBinding(constraintLayout, followButton, thumbnailImage, constraintLayout, subtitleText, userNameText);
                    }
                }
            }
        }
        // Reached when a lookup returned null; i holds that ID, for example tv_sub_title when the
        // follow button and thumbnail were found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
