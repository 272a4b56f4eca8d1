package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class DateItemBinding {
  public final LinearLayout root;

  public final TextView dateTitle;

  public DateItemBinding(LinearLayout rootView, TextView dateTitle) {
    this.root = rootView;
    this.dateTitle = dateTitle;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
