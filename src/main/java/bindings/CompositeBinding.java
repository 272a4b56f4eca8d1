package bindings;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class CompositeBinding {
  public final FrameLayout root;

  public final View image;

  public final View text;

  // The variant argument is accepted but not stored.
  public CompositeBinding(int variant, FrameLayout rootView, View image, View text) {
    this.root = rootView;
    this.image = image;
    this.text = text;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
