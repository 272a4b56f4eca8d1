/*
 * Holds a CoordinatorLayout root with a TabLayout, a ViewPager and four views typed as plain View,
 * exactly as its constructor receives them. It performs no lookups or checks, so callers must pass
 * the right views.
 */
package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentSocialFeedTabsBinding {
  /**
   * The constructor's rootView argument is stored here and returned by getRoot.
   */
  public final CoordinatorLayout root;

  public final View btnCreate;

  public final View ivPublishedVideoThumbnail;

  public final View publishedVideoContainer;

  public final TabLayout tabLayout;

  public final View videoUploadProgress;

  public final ViewPager viewPager;

  public FragmentSocialFeedTabsBinding(CoordinatorLayout rootView, View btnCreate, View ivPublishedVideoThumbnail, View publishedVideoContainer, TabLayout tabLayout, View videoUploadProgress, ViewPager viewPager) {
    this.root = rootView;
    this.btnCreate = btnCreate;
    this.ivPublishedVideoThumbnail = ivPublishedVideoThumbnail;
    this.publishedVideoContainer = publishedVideoContainer;
    this.tabLayout = tabLayout;
    this.videoUploadProgress = videoUploadProgress;
    this.viewPager = viewPager;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

}
