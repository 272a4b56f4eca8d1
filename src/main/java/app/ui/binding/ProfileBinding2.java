/*
 * Groups the views of a profile screen into one object of public final fields, filled only by the
 * constructor and never looked up here. The caller supplies every view; getRoot returns the
 * FrameLayout it passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ProfileBinding2 {
  /**
   * The constructor's rootView parameter lands here under the name root.
   */
  public final FrameLayout root;

  public final ImageView btNotification;

  public final ImageView btOption;

  public final ImageView btShare;

  public final MaterialTextView chatBtn;

  public final View collapsedBarBackground;

  public final MaterialTextView followBtn;

  public final MaterialTextView followersCountText;

  public final MaterialTextView followersCountTitle;

  public final MaterialTextView followingCountText;

  public final MaterialTextView followingCountTitle;

  /**
   * Typed as LinearLayout, so callers can add child views to it without a cast.
   */
  public final LinearLayout gameIconsContainer;

  public final MaterialTextView labelClips;

  /**
   * Held as MotionLayout, so callers can run its transitions without a cast.
   */
  public final MotionLayout profileContainer;

  /**
   * A ConstraintLayout Group: its visibility is applied to every view it references.
   */
  public final Group profileDataGroup;

  public final ImageView profileImage;

  public final ProgressBar progressView;

  public final FrameLayout rootBackground;

  /**
   * No adapter or layout manager is set here; the list shows nothing until the caller provides
   * them.
   */
  public final RecyclerView rvVideoGrid;

  public final View statsView;

  public final MaterialTextView userBioText;

  public final MaterialTextView userNameText;

  public final MaterialTextView userStatus;

  public final MaterialTextView videosCountText;

  /**
   * Twenty-four arguments in field order; runs of the same type, such as followersCountText
   * through followingCountTitle, can be swapped without a compile error.
   */
  public ProfileBinding2(FrameLayout rootView, ImageView btNotification, ImageView btOption, ImageView btShare, MaterialTextView chatBtn, View collapsedBarBackground, MaterialTextView followBtn, MaterialTextView followersCountText, MaterialTextView followersCountTitle, MaterialTextView followingCountText, MaterialTextView followingCountTitle, LinearLayout gameIconsContainer, MaterialTextView labelClips, MotionLayout profileContainer, Group profileDataGroup, ImageView profileImage, ProgressBar progressView, FrameLayout rootBackground, RecyclerView rvVideoGrid, View statsView, MaterialTextView userBioText, MaterialTextView userNameText, MaterialTextView userStatus, MaterialTextView videosCountText) {
    this.root = rootView;
    this.btNotification = btNotification;
    this.btOption = btOption;
    this.btShare = btShare;
    this.chatBtn = chatBtn;
    this.collapsedBarBackground = collapsedBarBackground;
    this.followBtn = followBtn;
    this.followersCountText = followersCountText;
    this.followersCountTitle = followersCountTitle;
    this.followingCountText = followingCountText;
    this.followingCountTitle = followingCountTitle;
    this.gameIconsContainer = gameIconsContainer;
    this.labelClips = labelClips;
    this.profileContainer = profileContainer;
    this.profileDataGroup = profileDataGroup;
    this.profileImage = profileImage;
    this.progressView = progressView;
    this.rootBackground = rootBackground;
    this.rvVideoGrid = rvVideoGrid;
    this.statsView = statsView;
    this.userBioText = userBioText;
    this.userNameText = userNameText;
    this.userStatus = userStatus;
    this.videosCountText = videosCountText;
  }

  /**
   * Returns root, the outer FrameLayout, not rootBackground, the other FrameLayout field.
   */
  public FrameLayout getRoot() {
    return root;
  }

}
