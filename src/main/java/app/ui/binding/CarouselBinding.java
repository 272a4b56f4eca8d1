package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

/**
 * Two constructors fill the same fields. Indicator is an ImageView or an IndicatorView, and title
 * is a TextView or a ViewPager2, so check the type before casting.
 */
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
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public CarouselBinding(@NonNull LinearLayout rootView, @NonNull TextView pager,
      @NonNull IndicatorView indicator, @NonNull ViewPager2 title) {
    this.rootView = rootView;
    this.pager = pager;
    this.indicator = indicator;
    this.title = title;
  }

}
