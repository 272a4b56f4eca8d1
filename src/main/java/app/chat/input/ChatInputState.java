/*
 * Holds one row's root layout and its profile image, rank, score and username views. The
 * constructor sets each of them once, and they are never reassigned. getRoot returns the same
 * object as the public root field.
 */
package app.chat.input;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder binding of item_leaderboard_user (one leaderboard row), as LeaderboardAdapter looks
 * its views up and hands them in.
 */
public final class ChatInputState {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvUserRank;

  @NonNull
  public final TextView tvUserScore;

  @NonNull
  public final TextView tvUsername;

  public ChatInputState(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull TextView tvUserRank, @NonNull TextView tvUserScore, @NonNull TextView tvUsername) {
    this.root = rootView;
    this.ivProfile = ivProfile;
    this.tvUserRank = tvUserRank;
    this.tvUserScore = tvUserScore;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
