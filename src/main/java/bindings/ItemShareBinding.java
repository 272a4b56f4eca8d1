package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemShareBinding {
  public final LinearLayout root;

  public final AppCompatImageView ivShare;

  public final TextView tvShare;

  // The variant argument is accepted but not stored.
  public ItemShareBinding(int variant, LinearLayout rootView, AppCompatImageView ivShare, TextView tvShare) {
    this.root = rootView;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
