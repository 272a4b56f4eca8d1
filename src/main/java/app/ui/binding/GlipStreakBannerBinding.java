/*
 * Keeps the views of a streak banner in final fields filled once by the constructor: title and
 * subtitle texts, a close icon, a points row, a reward frame, point labels and a progress chart.
 * The caller passes every view already resolved. There is no lookup or null check, and getRoot
 * returns the constraint layout given as rootView.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ramijemli.percentagechartview.PercentageChartView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class GlipStreakBannerBinding {
  public final ConstraintLayout root;

  public final AppCompatTextView bannerSubTitle;

  public final AppCompatTextView bannerTitle;

  public final AppCompatImageView close;

  public final LinearLayout layoutPoints;

  public final FrameLayout layoutReward;

  public final AppCompatTextView points;

  /**
   * A chart view from the percentagechartview library; progress is set through its own API.
   */
  public final PercentageChartView progress;

  public final AppCompatTextView rewardPoints;

  /**
   * Four arguments are AppCompatTextView, so bannerSubTitle, bannerTitle, points and rewardPoints
   * must be kept in this exact order or texts land in the wrong views.
   */
  public GlipStreakBannerBinding(ConstraintLayout rootView, AppCompatTextView bannerSubTitle, AppCompatTextView bannerTitle, AppCompatImageView close, LinearLayout layoutPoints, FrameLayout layoutReward, AppCompatTextView points, PercentageChartView progress, AppCompatTextView rewardPoints) {
    this.root = rootView;
    this.bannerSubTitle = bannerSubTitle;
    this.bannerTitle = bannerTitle;
    this.close = close;
    this.layoutPoints = layoutPoints;
    this.layoutReward = layoutReward;
    this.points = points;
    this.progress = progress;
    this.rewardPoints = rewardPoints;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
