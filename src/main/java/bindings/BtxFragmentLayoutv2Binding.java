/*
 * Keeps final references to a constraint-layout root and ten child views, set once by the
 * constructor and read straight from the fields; it shares several field names with
 * BtxFragmentLayoutBinding but not every type.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class BtxFragmentLayoutv2Binding {
  public final ConstraintLayout root;

  public final ImageView banner;

  /**
   * Unlike the same-named field in BtxFragmentLayoutBinding, this is a LinearLayout, as is
   * twitterBtn, so code written against that binding's TextView buttons cannot take these
   * unchanged.
   */
  public final LinearLayout discordBtn;

  public final TextView downloadBtn;

  public final ImageView logo;

  public final ProgressBar progressBar;

  public final TextView subTitle;

  public final ImageView topBannerImage;

  public final FrameLayout topContainer;

  public final LinearLayout twitterBtn;

  public final Group visibleGroup;

  public BtxFragmentLayoutv2Binding(ConstraintLayout rootView, ImageView banner, LinearLayout discordBtn, TextView downloadBtn, ImageView logo, ProgressBar progressBar, TextView subTitle, ImageView topBannerImage, FrameLayout topContainer, LinearLayout twitterBtn, Group visibleGroup) {
    this.root = rootView;
    this.banner = banner;
    this.discordBtn = discordBtn;
    this.downloadBtn = downloadBtn;
    this.logo = logo;
    this.progressBar = progressBar;
    this.subTitle = subTitle;
    this.topBannerImage = topBannerImage;
    this.topContainer = topContainer;
    this.twitterBtn = twitterBtn;
    this.visibleGroup = visibleGroup;
  }

  /**
   * Returns the object also held in root.
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
