/*
 * Wraps a LinearLayout-rooted screen's indicator, a text view and a title slot. The object is
 * built either from views the caller passes in, or by inflate(), which inflates
 * activity_mobile_pc_onboarding, checks each required child and then calls the second constructor.
 * That constructor and inflate() also fill close and viewPager2, so the same views can be read
 * under either pair of names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import glip.gg.R;

public final class CarouselBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView pager;

  @NonNull
  public final View title;

  public CarouselBinding(@NonNull LinearLayout rootView, @NonNull ImageView indicator,
      @NonNull TextView pager, @NonNull TextView title, int variant) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
    this.title = title;
    this.close = null;
    this.viewPager2 = null;
  }

  /**
   * The second constructor's views under the names MobilePcOnboardingActivity reads
   * (activity_mobile_pc_onboarding); null after the first.
   */
  public final TextView close;

  public final ViewPager2 viewPager2;

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * In this form pager receives the close text view and title the ViewPager2, and close and
   * viewPager2 hold those same two objects.
   */
  public CarouselBinding(@NonNull LinearLayout rootView, @NonNull TextView pager,
      @NonNull IndicatorView indicator, @NonNull ViewPager2 title) {
    this.rootView = rootView;
    this.pager = pager;
    this.indicator = indicator;
    this.title = title;
    this.close = pager;
    this.viewPager2 = title;
  }

  /** Inflates activity_mobile_pc_onboarding into the second form. */
  public static CarouselBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_mobile_pc_onboarding, null, false);
    // id always holds the id tried last, so when a lookup returns null the nested ifs fall through
    // with it. The message then names that view: for example, a missing indicator reports the
    // resource name of R.id.indicator.
    int id = R.id.close;
    TextView close = ViewBindings.findChildViewById(rootView, id);
    if (close != null) {
      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator != null) {
        id = R.id.view_pager2;
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
        if (viewPager2 != null) {
          // The root is cast to LinearLayout, so a layout with another root type fails here with a
          // ClassCastException rather than the missing-view exception.
          return new CarouselBinding((LinearLayout) rootView, close, indicator, viewPager2);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
