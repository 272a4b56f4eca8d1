package app.ui.items;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ProfileItemBinding {
  public final ConstraintLayout root;

  public final ImageView ivPrize;

  public final TextView tvPrizeSubtitle;

  public final TextView tvPrizeTitle;

  // The variant argument is accepted but not stored.
  public ProfileItemBinding(ConstraintLayout rootView, ImageView ivPrize, TextView tvPrizeSubtitle, TextView tvPrizeTitle, int variant) {
    this.root = rootView;
    this.ivPrize = ivPrize;
    this.tvPrizeSubtitle = tvPrizeSubtitle;
    this.tvPrizeTitle = tvPrizeTitle;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
