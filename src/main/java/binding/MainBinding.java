package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MainBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout layout;

  public final View container;

  public final View navigationBar;

  public MainBinding(ConstraintLayout rootView, ConstraintLayout layout, View container, View navigationBar) {
    this.root = rootView;
    this.layout = layout;
    this.container = container;
    this.navigationBar = navigationBar;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
