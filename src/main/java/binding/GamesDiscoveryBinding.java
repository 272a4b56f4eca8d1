/*
 * Keeps final references to a coordinator-layout root and seven child views, all set once by the
 * constructor, so callers read each view straight from a field instead of searching the hierarchy;
 * nothing here looks views up or checks them.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class GamesDiscoveryBinding {
  public final CoordinatorLayout root;

  public final ImageView arrowIcon;

  public final ConstraintLayout btnUsagePermission;

  public final TextView claimCoin;

  public final TextView coins;

  public final TextView myWallet;

  public final ProgressBar progressBar;

  public final RecyclerView rvGames;

  /**
   * Stores each argument as given, with no null checks; rootView becomes the root field.
   */
  public GamesDiscoveryBinding(CoordinatorLayout rootView, ImageView arrowIcon, ConstraintLayout btnUsagePermission, TextView claimCoin, TextView coins, TextView myWallet, ProgressBar progressBar, RecyclerView rvGames) {
    this.root = rootView;
    this.arrowIcon = arrowIcon;
    this.btnUsagePermission = btnUsagePermission;
    this.claimCoin = claimCoin;
    this.coins = coins;
    this.myWallet = myWallet;
    this.progressBar = progressBar;
    this.rvGames = rvGames;
  }

  /**
   * Returns the same object as the public root field.
   */
  public CoordinatorLayout getRoot() {
    return root;
  }

}
