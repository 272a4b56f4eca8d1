package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class LiveClipStoryBinding {
  public final FrameLayout root;

  public final ProgressBar progressBar;

  public final ViewPager2 pager;

  public LiveClipStoryBinding(FrameLayout rootView, ProgressBar progressBar, ViewPager2 pager) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.pager = pager;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
