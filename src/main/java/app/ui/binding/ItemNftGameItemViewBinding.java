package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemNftGameItemViewBinding {
  public final ConstraintLayout root;

  public final View btnShare;

  public final View gameThumbnailSmall;

  public final View gameTitle;

  public final View thumbnail;

  public ItemNftGameItemViewBinding(ConstraintLayout rootView, View btnShare, View gameThumbnailSmall, View gameTitle, View thumbnail) {
    this.root = rootView;
    this.btnShare = btnShare;
    this.gameThumbnailSmall = gameThumbnailSmall;
    this.gameTitle = gameTitle;
    this.thumbnail = thumbnail;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
