package app.prizes;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MyPrizeItemBinding {
  public final ConstraintLayout root;

  public final TextView claimPrize;

  public final ImageView prizeImg;

  public final ImageView tick;

  public final TextView title;

  // The variant argument is accepted but not stored.
  public MyPrizeItemBinding(ConstraintLayout rootView, TextView claimPrize, ImageView prizeImg, ImageView tick, TextView title, int variant) {
    this.root = rootView;
    this.claimPrize = claimPrize;
    this.prizeImg = prizeImg;
    this.tick = tick;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
