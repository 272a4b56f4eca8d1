package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.heyo.app.view.CircleImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemBinding {
  public final ConstraintLayout root;

  public final ImageView ivPrize;

  public final CircleImageView ivProfileImage;

  public final TextView tvPrizeSubtitle;

  public final TextView tvPrizeTitle;

  public final TextView tvUsername;

  public final LinearLayout userInfoView;

  public final View ivThumbnail;

  public final View tvClipGroups;

  public final View tvClippedTime;

  public final View tvRetry;

  public final View tvStatus;

  public final View viewThumbnail;

  public ItemBinding(ConstraintLayout rootView, ImageView ivPrize, CircleImageView ivProfileImage, TextView tvPrizeSubtitle, TextView tvPrizeTitle, TextView tvUsername, LinearLayout userInfoView) {
    this.root = rootView;
    this.ivPrize = ivPrize;
    this.ivProfileImage = ivProfileImage;
    this.tvPrizeSubtitle = tvPrizeSubtitle;
    this.tvPrizeTitle = tvPrizeTitle;
    this.tvUsername = tvUsername;
    this.userInfoView = userInfoView;
  }

  public ItemBinding(ConstraintLayout rootView, View ivThumbnail, View tvClipGroups, View tvClippedTime, View tvRetry, View tvStatus, View viewThumbnail) {
    this.root = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvClipGroups = tvClipGroups;
    this.tvClippedTime = tvClippedTime;
    this.tvRetry = tvRetry;
    this.tvStatus = tvStatus;
    this.viewThumbnail = viewThumbnail;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
