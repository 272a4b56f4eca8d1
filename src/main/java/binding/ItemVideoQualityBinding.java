package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemVideoQualityBinding {
  public final LinearLayout root;

  public final AppCompatImageView ivCheck;

  public final TextView tvQuality;

  // The variant argument is accepted but not stored.
  public ItemVideoQualityBinding(LinearLayout rootView, AppCompatImageView ivCheck, TextView tvQuality, int variant) {
    this.root = rootView;
    this.ivCheck = ivCheck;
    this.tvQuality = tvQuality;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
