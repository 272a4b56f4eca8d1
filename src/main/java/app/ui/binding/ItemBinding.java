/*
 * Holds the views of one of two row kinds behind a single type. One constructor fills the prize
 * row fields (prize image, profile picture, titles, username, info container). The other fills the
 * clip row fields (thumbnail, groups, clipped time, retry, status, thumbnail view). Each leaves
 * the other set null, so a reader must know which constructor built an instance before touching a
 * field.
 */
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

  public final ImageView ivThumbnail;

  public final TextView tvClipGroups;

  public final TextView tvClippedTime;

  public final TextView tvRetry;

  public final TextView tvStatus;

  public final View viewThumbnail;

  /**
   * Every final field must be assigned in each constructor, so the clip row fields are set to null
   * explicitly here.
   */
  public ItemBinding(ConstraintLayout rootView, ImageView ivPrize, CircleImageView ivProfileImage, TextView tvPrizeSubtitle, TextView tvPrizeTitle, TextView tvUsername, LinearLayout userInfoView) {
    this.root = rootView;
    this.ivPrize = ivPrize;
    this.ivProfileImage = ivProfileImage;
    this.tvPrizeSubtitle = tvPrizeSubtitle;
    this.tvPrizeTitle = tvPrizeTitle;
    this.tvUsername = tvUsername;
    this.userInfoView = userInfoView;
    this.ivThumbnail = null;
    this.tvClipGroups = null;
    this.tvClippedTime = null;
    this.tvRetry = null;
    this.tvStatus = null;
    this.viewThumbnail = null;
  }

  /**
   * The static types of the arguments pick between the two constructors; they differ in the third
   * and last parameter positions. This form sets all prize row fields to null.
   */
  public ItemBinding(ConstraintLayout rootView, ImageView ivThumbnail, TextView tvClipGroups, TextView tvClippedTime, TextView tvRetry, TextView tvStatus, View viewThumbnail) {
    this.root = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvClipGroups = tvClipGroups;
    this.tvClippedTime = tvClippedTime;
    this.tvRetry = tvRetry;
    this.tvStatus = tvStatus;
    this.viewThumbnail = viewThumbnail;
    this.ivPrize = null;
    this.ivProfileImage = null;
    this.tvPrizeSubtitle = null;
    this.tvPrizeTitle = null;
    this.tvUsername = null;
    this.userInfoView = null;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
