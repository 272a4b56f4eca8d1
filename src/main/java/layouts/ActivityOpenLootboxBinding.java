package layouts;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ActivityOpenLootboxBinding {
  public final FrameLayout root;

  public final FrameLayout container;

  public final ProgressBar progressBar;

  public ActivityOpenLootboxBinding(FrameLayout rootView, FrameLayout container, ProgressBar progressBar) {
    this.root = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
