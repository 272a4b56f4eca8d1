/*
 * Stores a game item card's root and four views exactly as its caller passes them, with no lookups
 * or null checks, so each field is whatever the caller supplied.
 */
package app.ui.binding;

import android.view.View;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemNftGameItemViewBinding {
  public final ConstraintLayout root;

  public final AppCompatTextView btnShare;

  /**
   * The de.hdodenhof CircleImageView library class, not the same-named view that ItemBinding
   * imports from the app's own package.
   */
  public final CircleImageView gameThumbnailSmall;

  public final AppCompatTextView gameTitle;

  public final AppCompatImageView thumbnail;

  public ItemNftGameItemViewBinding(ConstraintLayout rootView, AppCompatTextView btnShare, CircleImageView gameThumbnailSmall, AppCompatTextView gameTitle, AppCompatImageView thumbnail) {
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
