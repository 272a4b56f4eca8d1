package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class LeaderboardItemBinding {
  public final ConstraintLayout root;

  public final View ivProfile;

  public final View tvUserPayout;

  public final View tvUserRank;

  public final View tvUserScore;

  public final View tvUsername;

  public LeaderboardItemBinding(ConstraintLayout rootView, View ivProfile, View tvUserPayout, View tvUserRank, View tvUserScore, View tvUsername) {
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
