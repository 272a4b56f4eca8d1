/*
 * Holds the earn prizes views as the caller hands them in, under a CoordinatorLayout root. The
 * constructor stores its thirteen arguments as given, with no lookups or checks.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class EarnPrizesBinding {
  public final CoordinatorLayout root;

  public final ImageView arrowRight;

  public final AppCompatImageView ivWalletCreated;

  /**
   * Set from the constructor's fourth parameter, named leaderboardBanner.
   */
  public final ImageView ivBanner;

  public final TextView myPrizes;

  public final ConstraintLayout myPrizesContainer;

  public final TextView myWallet;

  public final TextView prizeCountText;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  /**
   * A TextSwitcher swaps between two child views on each setText, animating the change. It needs
   * both children, from the layout or a factory, before text is set.
   */
  public final TextSwitcher ticker;

  /**
   * A second ProgressBar, separate from progressBar. Both share a type, so the caller must pass
   * them in the right order.
   */
  public final ProgressBar walletProgressBar;

  public final LinearLayout widgetContainer;

  /**
   * Stores each argument as given. Parameter names differ from field names only for
   * leaderboardBanner.
   */
  public EarnPrizesBinding(CoordinatorLayout rootView, ImageView arrowRight, AppCompatImageView ivWalletCreated, ImageView leaderboardBanner, TextView myPrizes, ConstraintLayout myPrizesContainer, TextView myWallet, TextView prizeCountText, ProgressBar progressBar, RecyclerView recyclerView, TextSwitcher ticker, ProgressBar walletProgressBar, LinearLayout widgetContainer) {
    this.root = rootView;
    this.arrowRight = arrowRight;
    this.ivWalletCreated = ivWalletCreated;
    this.ivBanner = leaderboardBanner;
    this.myPrizes = myPrizes;
    this.myPrizesContainer = myPrizesContainer;
    this.myWallet = myWallet;
    this.prizeCountText = prizeCountText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.ticker = ticker;
    this.walletProgressBar = walletProgressBar;
    this.widgetContainer = widgetContainer;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

}
