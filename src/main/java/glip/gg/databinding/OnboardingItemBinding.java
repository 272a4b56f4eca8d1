package glip.gg.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class OnboardingItemBinding {
  public final LinearLayout root;

  public final View image;

  public final View title;

  // The variant argument is accepted but not stored.
  public OnboardingItemBinding(int variant, LinearLayout rootView, View image, View title) {
    this.root = rootView;
    this.image = image;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
