/*
 * Groups the home screen's views into one object. The caller finds each view and passes it in, and
 * the constructor only stores it, apart from subtitle, which it finds under the root itself.
 * Nothing here checks for null, so a field is null exactly when the caller passed null. subtitle
 * is null when no view with its id sits at or below the root. getRoot returns the coordinator
 * layout the views were found in.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class HomeFragmentBinding {
  /**
   * Named root, not rootView as in the inflating bindings nearby. getRoot returns it.
   */
  public final CoordinatorLayout root;

  public final TextView checkWallet;

  public final TextView comingSoonTxt;

  public final TextView contestTime;

  public final TextView contestTxt;

  public final TextView installButton;

  public final AppCompatImageView ivWalletCreated;

  public final TextView leaderboard;

  public final ImageView logo;

  public final TextView myWallet;

  public final TextView playDisclaimer;

  public final TextView prizeAmountInr;

  public final TextView prizeAmountUsd;

  public final TextView prizePool;

  public final ImageView prizePoolImage;

  public final ConstraintLayout prizePoolView;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView refresh;

  public final TextView score;

  public final TextView title;

  public final TextView tvWatchVideo;

  public final ProgressBar walletProgressBar;

  public final LinearLayout widgetContainer;

  public final TextView winAmountInr;

  public final TextView winAmountUsd;

  public final TextView winDesc;

  public final ConstraintLayout winningView;

  /** The leaderboard subtitle (looked up here; P2EHomeFragment hands in the others). */
  public final TextView subtitle;

  /**
   * Arguments are assigned in declaration order. Many neighbouring parameters share the type
   * TextView, so the compiler cannot catch two views passed in swapped positions, and callers must
   * keep this exact order.
   */
  public HomeFragmentBinding(CoordinatorLayout rootView, TextView checkWallet, TextView comingSoonTxt, TextView contestTime, TextView contestTxt, TextView installButton, AppCompatImageView ivWalletCreated, TextView leaderboard, ImageView logo, TextView myWallet, TextView playDisclaimer, TextView prizeAmountInr, TextView prizeAmountUsd, TextView prizePool, ImageView prizePoolImage, ConstraintLayout prizePoolView, ProgressBar progressBar, RecyclerView recyclerView, TextView refresh, TextView score, TextView title, TextView tvWatchVideo, ProgressBar walletProgressBar, LinearLayout widgetContainer, TextView winAmountInr, TextView winAmountUsd, TextView winDesc, ConstraintLayout winningView) {
    this.root = rootView;
    this.checkWallet = checkWallet;
    this.comingSoonTxt = comingSoonTxt;
    this.contestTime = contestTime;
    this.contestTxt = contestTxt;
    this.installButton = installButton;
    this.ivWalletCreated = ivWalletCreated;
    this.leaderboard = leaderboard;
    this.logo = logo;
    this.myWallet = myWallet;
    this.playDisclaimer = playDisclaimer;
    this.prizeAmountInr = prizeAmountInr;
    this.prizeAmountUsd = prizeAmountUsd;
    this.prizePool = prizePool;
    this.prizePoolImage = prizePoolImage;
    this.prizePoolView = prizePoolView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.score = score;
    this.title = title;
    this.tvWatchVideo = tvWatchVideo;
    this.walletProgressBar = walletProgressBar;
    this.widgetContainer = widgetContainer;
    this.winAmountInr = winAmountInr;
    this.winAmountUsd = winAmountUsd;
    this.winDesc = winDesc;
    this.winningView = winningView;
    // findViewById also matches the root itself and searches all its descendants. It returns null
    // rather than throwing when the id is absent. A null rootView throws NullPointerException
    // here, after the other fields are already set.
    this.subtitle = rootView.findViewById(glip.gg.R.id.subtitle);
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

}
