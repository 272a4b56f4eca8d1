package binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class GamesDiscoveryBinding {
  public final CoordinatorLayout root;

  public final View arrowIcon;

  public final View btnUsagePermission;

  public final View claimCoin;

  public final View coins;

  public final View myWallet;

  public final View progressBar;

  public final View rvGames;

  public GamesDiscoveryBinding(CoordinatorLayout rootView, View arrowIcon, View btnUsagePermission, View claimCoin, View coins, View myWallet, View progressBar, View rvGames) {
    this.root = rootView;
    this.arrowIcon = arrowIcon;
    this.btnUsagePermission = btnUsagePermission;
    this.claimCoin = claimCoin;
    this.coins = coins;
    this.myWallet = myWallet;
    this.progressBar = progressBar;
    this.rvGames = rvGames;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

}
