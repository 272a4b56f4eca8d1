/*
 * Keeps a FrameLayout root and twelve other views of a video options screen in public final
 * fields, which only the constructor writes and nothing reassigns. No code here inflates or
 * searches a layout, so whoever builds the object decides which view goes into which field, and
 * getRoot returns the same root that was passed in.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentVideoOptionsBinding {
  public final FrameLayout root;

  public final ProgressBar addFavouriteProgressbar;

  public final ConstraintLayout headerView;

  public final ImageView ivBack;

  public final LinearLayout mainOptionsMenu;

  public final ProgressBar reportProgressbar;

  public final RecyclerView rvQualityOptions;

  public final TextView tvAddFavourite;

  public final TextView tvAdmin;

  public final TextView tvReportVideo;

  public final TextView tvSelectedQuality;

  public final TextView tvVideoQuality;

  public final LinearLayout videoQualityContainer;

  /**
   * Assigns each argument to its field with no null check, so a null argument leaves that field
   * null; the parameter rootView ends up in the field named root.
   */
  public FragmentVideoOptionsBinding(FrameLayout rootView, ProgressBar addFavouriteProgressbar, ConstraintLayout headerView, ImageView ivBack, LinearLayout mainOptionsMenu, ProgressBar reportProgressbar, RecyclerView rvQualityOptions, TextView tvAddFavourite, TextView tvAdmin, TextView tvReportVideo, TextView tvSelectedQuality, TextView tvVideoQuality, LinearLayout videoQualityContainer) {
    this.root = rootView;
    this.addFavouriteProgressbar = addFavouriteProgressbar;
    this.headerView = headerView;
    this.ivBack = ivBack;
    this.mainOptionsMenu = mainOptionsMenu;
    this.reportProgressbar = reportProgressbar;
    this.rvQualityOptions = rvQualityOptions;
    this.tvAddFavourite = tvAddFavourite;
    this.tvAdmin = tvAdmin;
    this.tvReportVideo = tvReportVideo;
    this.tvSelectedQuality = tvSelectedQuality;
    this.tvVideoQuality = tvVideoQuality;
    this.videoQualityContainer = videoQualityContainer;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
