package app.util2;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AvatarImageBinding {
  public final FrameLayout root;

  public final TextView text;

  public AvatarImageBinding(FrameLayout rootView, TextView chip) {
    this.root = rootView;
    this.text = chip;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
