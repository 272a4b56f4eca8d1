/*
 * Holds the views of a post detail screen: player area, content text, like, comment, share and tip
 * controls, a comment input with its send control and progress bar, and a toolbar. The root is a
 * CoordinatorLayout, and all twenty-nine fields, root included, are final and set once by the
 * constructor. getRoot returns the root.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView;
import com.cyderen.base.widget.socialedit.SocialTextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class PostDetailBinding {
  public final CoordinatorLayout root;

  public final TextView btnFollow;

  /**
   * Separate from progressBar below. Each one is its own argument and can be shown or hidden on
   * its own.
   */
  public final ProgressBar commentAddProgressBar;

  public final LinearLayout commentButton;

  public final FrameLayout container;

  public final LinearLayout contentLayout;

  public final SocialTextView contentText;

  public final CardView detailsContainer;

  public final SocialAutoCompleteTextView etComment;

  public final ImageView ivComment;

  public final ImageView ivLike;

  public final ImageView ivProfileImage;

  /**
   * Typed FrameLayout, so ImageView methods are not available on it.
   */
  public final FrameLayout ivSendComment;

  public final LinearLayout likeButton;

  public final ImageView muteIcon;

  /**
   * player and videoDetails are separate FrameLayout arguments alongside container and
   * ivSendComment. Four FrameLayouts in all, distinguished only by position.
   */
  public final FrameLayout player;

  public final ImageView playerImage;

  public final ProgressBar progressBar;

  public final LinearLayout shareButton;

  public final LinearLayout tipButton;

  public final LinearLayout tipsInfo;

  public final Toolbar toolbar;

  public final TextView tvComments;

  public final TextView tvLikes;

  public final TextView tvTimestamp;

  public final TextView tvTipsCount;

  public final TextView tvUsername;

  public final TextView tvVideoDuration;

  public final FrameLayout videoDetails;

  /**
   * Twenty-nine positional arguments with many repeated types (TextView, LinearLayout,
   * FrameLayout, ImageView). The call must follow this exact order, because a swap compiles and
   * only shows up as the wrong view on screen.
   */
  public PostDetailBinding(CoordinatorLayout rootView, TextView btnFollow, ProgressBar commentAddProgressBar, LinearLayout commentButton, FrameLayout container, LinearLayout contentLayout, SocialTextView contentText, CardView detailsContainer, SocialAutoCompleteTextView etComment, ImageView ivComment, ImageView ivLike, ImageView ivProfileImage, FrameLayout ivSendComment, LinearLayout likeButton, ImageView muteIcon, FrameLayout player, ImageView playerImage, ProgressBar progressBar, LinearLayout shareButton, LinearLayout tipButton, LinearLayout tipsInfo, Toolbar toolbar, TextView tvComments, TextView tvLikes, TextView tvTimestamp, TextView tvTipsCount, TextView tvUsername, TextView tvVideoDuration, FrameLayout videoDetails) {
    this.root = rootView;
    this.btnFollow = btnFollow;
    this.commentAddProgressBar = commentAddProgressBar;
    this.commentButton = commentButton;
    this.container = container;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.detailsContainer = detailsContainer;
    this.etComment = etComment;
    this.ivComment = ivComment;
    this.ivLike = ivLike;
    this.ivProfileImage = ivProfileImage;
    this.ivSendComment = ivSendComment;
    this.likeButton = likeButton;
    this.muteIcon = muteIcon;
    this.player = player;
    this.playerImage = playerImage;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.tipButton = tipButton;
    this.tipsInfo = tipsInfo;
    this.toolbar = toolbar;
    this.tvComments = tvComments;
    this.tvLikes = tvLikes;
    this.tvTimestamp = tvTimestamp;
    this.tvTipsCount = tvTipsCount;
    this.tvUsername = tvUsername;
    this.tvVideoDuration = tvVideoDuration;
    this.videoDetails = videoDetails;
  }

  /**
   * Returns the CoordinatorLayout handed in as rootView.
   */
  public CoordinatorLayout getRoot() {
    return root;
  }

}
