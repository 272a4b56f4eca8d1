/*
 * Keeps one leaderboard row's views, the root plus five children, in final fields set once by the
 * constructor. getRoot hands back the row's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class LeaderboardItemBinding {
  public final ConstraintLayout root;

  public final ImageView ivProfile;

  public final TextView tvUserPayout;

  public final TextView tvUserRank;

  public final TextView tvUserScore;

  public final TextView tvUsername;

  public LeaderboardItemBinding(ConstraintLayout rootView, ImageView ivProfile, TextView tvUserPayout, TextView tvUserRank, TextView tvUserScore, TextView tvUsername) {
    // rootView becomes root. The five other arguments share few types, but the three TextViews
    // after tvUserPayout can be swapped without a compile error.
    this.root = rootView;
    this.ivProfile = ivProfile;
    this.tvUserPayout = tvUserPayout;
    this.tvUserRank = tvUserRank;
    this.tvUserScore = tvUserScore;
    this.tvUsername = tvUsername;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
