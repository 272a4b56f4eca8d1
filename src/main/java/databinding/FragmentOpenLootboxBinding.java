/*
 * Keeps typed references to a root and seventeen child views, all supplied by whoever builds it.
 * It looks nothing up and checks nothing, so any field is null if the caller passes null.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentOpenLootboxBinding {
  /**
   * Named root here although the constructor parameter is rootView; getRoot returns this field.
   */
  public final ConstraintLayout root;

  public final FrameLayout bottomContainer;

  public final TextView btnOpenLootbox;

  public final TextView btnViewPrizes;

  public final LinearLayout claimedPrizeContainer;

  public final LinearLayout countdownContainer;

  /**
   * Its type comes from the cn.iwgang countdownview library, as prizeView's comes from Lottie; the
   * holder only stores both.
   */
  public final CountdownView countdownView;

  public final LinearLayout detailsContainer;

  public final ImageView ivClaimedPrize;

  public final ImageView ivLootboxBanner;

  public final LottieAnimationView prizeView;

  public final ProgressBar progressBar;

  public final RecyclerView rvPrizes;

  public final TextView tvClaimedPrizeDescription;

  public final TextView tvClaimedPrizeTitle;

  public final TextView tvMyPrizes;

  /**
   * A second ConstraintLayout field besides root; the two are distinct parameters and may be
   * different views.
   */
  public final ConstraintLayout videoContainer;

  public final VideoView videoView;

  /**
   * Arguments are assigned one to one in parameter order, with no null checks or lookups; swapping
   * two arguments of the same type, such as the TextViews, would go unnoticed.
   */
  public FragmentOpenLootboxBinding(ConstraintLayout rootView, FrameLayout bottomContainer, TextView btnOpenLootbox, TextView btnViewPrizes, LinearLayout claimedPrizeContainer, LinearLayout countdownContainer, CountdownView countdownView, LinearLayout detailsContainer, ImageView ivClaimedPrize, ImageView ivLootboxBanner, LottieAnimationView prizeView, ProgressBar progressBar, RecyclerView rvPrizes, TextView tvClaimedPrizeDescription, TextView tvClaimedPrizeTitle, TextView tvMyPrizes, ConstraintLayout videoContainer, VideoView videoView) {
    this.root = rootView;
    this.bottomContainer = bottomContainer;
    this.btnOpenLootbox = btnOpenLootbox;
    this.btnViewPrizes = btnViewPrizes;
    this.claimedPrizeContainer = claimedPrizeContainer;
    this.countdownContainer = countdownContainer;
    this.countdownView = countdownView;
    this.detailsContainer = detailsContainer;
    this.ivClaimedPrize = ivClaimedPrize;
    this.ivLootboxBanner = ivLootboxBanner;
    this.prizeView = prizeView;
    this.progressBar = progressBar;
    this.rvPrizes = rvPrizes;
    this.tvClaimedPrizeDescription = tvClaimedPrizeDescription;
    this.tvClaimedPrizeTitle = tvClaimedPrizeTitle;
    this.tvMyPrizes = tvMyPrizes;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
