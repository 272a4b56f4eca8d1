/*
 * Groups six views into one object of public final fields, filled only by the constructor. There
 * is no getRoot; callers use the fields directly.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class PwmOnboardingViewBinding {
  /**
   * Named constraintLayout but typed as MotionLayout, so MotionLayout methods work on it without a
   * cast.
   */
  public final MotionLayout constraintLayout;

  public final IndicatorView pageIndicator;

  public final AppCompatTextView secondBtn;

  public final AppCompatTextView skipButton;

  /**
   * Nothing here connects slider to pageIndicator.
   */
  public final ViewPager2 slider;

  public final AppCompatTextView thirdBtn;

  public PwmOnboardingViewBinding(MotionLayout constraintLayout, IndicatorView pageIndicator, AppCompatTextView secondBtn, AppCompatTextView skipButton, ViewPager2 slider, AppCompatTextView thirdBtn) {
    this.constraintLayout = constraintLayout;
    this.pageIndicator = pageIndicator;
    this.secondBtn = secondBtn;
    this.skipButton = skipButton;
    this.slider = slider;
    this.thirdBtn = thirdBtn;
  }

}
