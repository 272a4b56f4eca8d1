package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class WebViewWrapperBinding {
  public final LinearLayout root;

  public final ImageView ivBack;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public WebViewWrapperBinding(LinearLayout rootView, ImageView ivBack, TabLayout tabLayout, ViewPager2 viewPager) {
    this.root = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
