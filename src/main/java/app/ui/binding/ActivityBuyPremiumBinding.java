package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_buy_premium: the buy and bought states, the restore row and the progress bar.
 * The first constructor of SectionHeaderBinding takes these views in the same order under other
 * names and keeps no root; this class keeps the names BuyPremiumActivity reads.
 */
public final class ActivityBuyPremiumBinding {
  public final ConstraintLayout root;

  public final LinearLayout boughtPremiumContainer;

  public final TextView btnBuyNow;

  public final TextView btnStart;

  public final LinearLayout buyContainer;

  public final LinearLayout buyProductContainer;

  public final ImageView ivClose;

  public final ProgressBar progressBar;

  public final LinearLayout restorePurchase;

  public ActivityBuyPremiumBinding(ConstraintLayout rootView, LinearLayout boughtPremiumContainer,
      TextView btnBuyNow, TextView btnStart, LinearLayout buyContainer,
      LinearLayout buyProductContainer, ImageView ivClose, ProgressBar progressBar,
      LinearLayout restorePurchase) {
    this.root = rootView;
    this.boughtPremiumContainer = boughtPremiumContainer;
    this.btnBuyNow = btnBuyNow;
    this.btnStart = btnStart;
    this.buyContainer = buyContainer;
    this.buyProductContainer = buyProductContainer;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.restorePurchase = restorePurchase;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static ActivityBuyPremiumBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_buy_premium, null, false));
  }

  /**
   * Looks up each view by its id and throws NullPointerException naming the first one missing.
   */
  public static ActivityBuyPremiumBinding bind(View rootView) {
    int[] ids = {R.id.bought_premium_container, R.id.btn_buy_now, R.id.btn_start,
        R.id.buy_container, R.id.buy_product_container, R.id.iv_close, R.id.progress_bar,
        R.id.restore_purchase};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityBuyPremiumBinding((ConstraintLayout) rootView, (LinearLayout) views[0],
        (TextView) views[1], (TextView) views[2], (LinearLayout) views[3], (LinearLayout) views[4],
        (ImageView) views[5], (ProgressBar) views[6], (LinearLayout) views[7]);
  }
}
