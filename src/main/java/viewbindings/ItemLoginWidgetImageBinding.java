package viewbindings;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemLoginWidgetImageBinding {
  public final View imageView;

  public final FrameLayout root;

  // The variant argument is accepted but not stored.
  public ItemLoginWidgetImageBinding(int variant, View imageView, FrameLayout rootView) {
    this.imageView = imageView;
    this.root = rootView;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
