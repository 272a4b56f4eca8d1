package listbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class CountryItemBinding {
  public final LinearLayout root;

  public final TextView code;

  public final TextView name;

  // The variant argument is accepted but not stored.
  public CountryItemBinding(int variant, LinearLayout rootView, TextView code, TextView name) {
    this.root = rootView;
    this.code = code;
    this.name = name;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
