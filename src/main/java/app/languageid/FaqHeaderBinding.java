package app.languageid;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FaqHeaderBinding {
  public final TextView title;

  public final LinearLayout root;

  // The variant argument is accepted but not stored.
  public FaqHeaderBinding(int variant, TextView title, LinearLayout rootView) {
    this.title = title;
    this.root = rootView;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
