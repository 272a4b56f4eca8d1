package viewbindings;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemLoginWidgetImageBinding {
  public final AppCompatImageView imageLoginWidget;

  public final FrameLayout root;

  // The variant argument is accepted but not stored.
  public ItemLoginWidgetImageBinding(int variant, AppCompatImageView imageLoginWidget, FrameLayout rootView) {
    this.imageLoginWidget = imageLoginWidget;
    this.root = rootView;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
