package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.heyo.app.ui.utils.NonSwipeableViewPager;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class W2eTaskActivityBinding {
  public final ConstraintLayout rootLayout;

  public final bindings.W2eSuccessViewBinding successView;

  public final NonSwipeableViewPager viewpager;

  public W2eTaskActivityBinding(ConstraintLayout rootLayout, bindings.W2eSuccessViewBinding successView, NonSwipeableViewPager viewpager) {
    this.rootLayout = rootLayout;
    this.successView = successView;
    this.viewpager = viewpager;
  }

}
