/*
 * Plain holder for one earned-prize item's views. The caller finds the views and passes them in,
 * the constructor stores them unchecked, and getRoot returns the root ConstraintLayout.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class EarnedPrizeItemBinding {
  /**
   * Stored from the rootView argument and returned by getRoot.
   */
  public final ConstraintLayout root;

  public final LinearLayout content;

  public final FrameLayout pageBackground;

  public final ImageView prizeImg;

  public final TextView prizeTag;

  public final TextView prizeTitle;

  public EarnedPrizeItemBinding(ConstraintLayout rootView, LinearLayout content, FrameLayout pageBackground, ImageView prizeImg, TextView prizeTag, TextView prizeTitle) {
    this.root = rootView;
    this.content = content;
    this.pageBackground = pageBackground;
    this.prizeImg = prizeImg;
    this.prizeTag = prizeTag;
    this.prizeTitle = prizeTitle;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
