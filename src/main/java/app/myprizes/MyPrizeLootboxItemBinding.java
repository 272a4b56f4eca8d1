package app.myprizes;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MyPrizeLootboxItemBinding {
  public final FrameLayout root;

  public final ImageView boxImg;

  public final LinearLayout content;

  public final TextView openLootbox;

  public final TextView title;

  public MyPrizeLootboxItemBinding(FrameLayout rootView, ImageView boxImg, LinearLayout content, TextView openLootbox, TextView title) {
    this.root = rootView;
    this.boxImg = boxImg;
    this.content = content;
    this.openLootbox = openLootbox;
    this.title = title;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
