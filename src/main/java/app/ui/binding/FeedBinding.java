/*
 * Plain holder for the feed screen's views: a game chooser, following and popular
 * MaterialTextViews, a published-video card with thumbnails, and an upload ProgressBar. The
 * constructor stores its thirteen arguments as passed, with no lookups or null checks. It has no
 * getRoot; rootLayout and rootLayout2 are both FrameLayouts, and which one is the inflated root
 * depends on what the caller passes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FeedBinding {
  public final FrameLayout rootLayout;

  public final FrameLayout rootLayout2;

  public final FrameLayout feedContainer;

  public final MaterialTextView followingView;

  public final ImageView gameSelectionIcon;

  public final ImageView ivPublishedVideoThumbnail;

  public final ImageView ivShareThumbnailPreview;

  public final MaterialTextView popularView;

  public final FrameLayout progressLayout;

  public final MaterialCardView publishedVideoContainer;

  public final FrameLayout selectGameChooserView;

  /**
   * Typed as plain View, so a view of any type can serve as the clickable area.
   */
  public final View selectGameSpinnerClickableArea;

  public final ProgressBar videoUploadProgress;

  public FeedBinding(FrameLayout rootLayout, FrameLayout rootLayout2, FrameLayout feedContainer, MaterialTextView followingView, ImageView gameSelectionIcon, ImageView ivPublishedVideoThumbnail, ImageView ivShareThumbnailPreview, MaterialTextView popularView, FrameLayout progressLayout, MaterialCardView publishedVideoContainer, FrameLayout selectGameChooserView, View selectGameSpinnerClickableArea, ProgressBar videoUploadProgress) {
    this.rootLayout = rootLayout;
    this.rootLayout2 = rootLayout2;
    this.feedContainer = feedContainer;
    this.followingView = followingView;
    this.gameSelectionIcon = gameSelectionIcon;
    this.ivPublishedVideoThumbnail = ivPublishedVideoThumbnail;
    this.ivShareThumbnailPreview = ivShareThumbnailPreview;
    this.popularView = popularView;
    this.progressLayout = progressLayout;
    this.publishedVideoContainer = publishedVideoContainer;
    this.selectGameChooserView = selectGameChooserView;
    this.selectGameSpinnerClickableArea = selectGameSpinnerClickableArea;
    this.videoUploadProgress = videoUploadProgress;
  }

}
