/*
 * Inflates fragment_glip_onboarding and implements ViewBinding, so callers can treat it like any
 * other binding and reach the LinearLayout root through getRoot. The constructor is private, so
 * instances come only from bind, reached directly or through the one inflate overload. bind
 * resolves the indicator and then the pager, and throws naming whichever id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import glip.gg.R;

/**
 * Binding of fragment_glip_onboarding, the pager sheet of GlipOnboardingFragment (the R8-merged
 * app.languageid.ToStringHelper kind 1 held the same three views). viewPager is the same view as
 * viewPager2, the name the sheet's page-dot dispatcher reads.
 */
public final class GlipOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Set from the same argument as viewPager2, so both fields name one ViewPager2 object. Changing
   * the adapter or page through either affects the other.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private GlipOnboardingBinding(@NonNull LinearLayout rootView, @NonNull IndicatorView indicator,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager2 = viewPager2;
    this.viewPager = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlipOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_glip_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlipOnboardingBinding bind(@NonNull View rootView) {
    // The nested checks replace a labeled block. id is advanced only after the indicator is found,
    // so on failure it names the first missing view.
    int id = R.id.indicator;
    IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
    if (indicator != null) {
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 != null) {
        // The root cast throws ClassCastException if the tree does not start with a LinearLayout.
        return new GlipOnboardingBinding((LinearLayout) rootView, indicator, viewPager2);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
