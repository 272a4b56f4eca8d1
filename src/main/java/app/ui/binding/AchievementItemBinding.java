package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AchievementItemBinding {
  public final LinearLayout root;

  public final ImageView gameImg;

  public AchievementItemBinding(LinearLayout rootView, ImageView gameImg) {
    this.root = rootView;
    this.gameImg = gameImg;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
