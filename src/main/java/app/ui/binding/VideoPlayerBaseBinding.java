/*
 * Abstract data binding for a video feed item. It holds the player and its preview image, the
 * progress and seek bars, creator and music info, and the like, comment, share, follow and more
 * buttons with their counts. The constructor stores each view, then copies root into rootLayout
 * and extraButton into playButton, so both names point at the same objects. inflate() builds an
 * instance through DataBindingUtil; the one-argument form uses no parent.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textview.MaterialTextView;
import com.cyderen.base.widget.socialedit.SocialTextView;
import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;

public abstract class VideoPlayerBaseBinding extends ViewDataBinding {
  public static final int INIT_VALUE;

  @NonNull
  public final FrameLayout bottomGradient;

  @NonNull
  public final SocialTextView captionText;

  @NonNull
  public final AppCompatImageView commentButton;

  @NonNull
  public final AppCompatImageView followButton;

  @NonNull
  public final ImageView gameThumbnail;

  @NonNull
  public final AppCompatImageView likeButton;

  /**
   * The only nullable view; VideoPlayerBinding passes null here, so playButton is null for that
   * binding too.
   */
  @Nullable
  public final AppCompatImageView extraButton;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final ImageView musicThumbnail;

  @NonNull
  public final MaterialTextView musicTitle;

  /**
   * The ExoPlayerView that hosts playback; playerImage sits beside it as a separate image view.
   */
  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final ImageView profileThumbnail;

  @NonNull
  public final ProgressBar progress;

  /**
   * The layout root, also exposed as rootLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as ProgressBar, not SeekBar.
   */
  @NonNull
  public final ProgressBar seekBar;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final MaterialTextView tvCommentsCount;

  @NonNull
  public final TextView tvCreateMontage;

  @NonNull
  public final MaterialTextView tvLikesCount;

  @NonNull
  public final MaterialTextView userNameText;

  static {
    INIT_VALUE = 0;
  }

  /**
   * After the component and root come 21 views, each in a fixed position that the subclass's super
   * call must match exactly.
   */
  public VideoPlayerBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      @NonNull FrameLayout bottomGradient, @NonNull SocialTextView captionText,
      @NonNull AppCompatImageView commentButton, @NonNull AppCompatImageView followButton,
      @NonNull ImageView gameThumbnail, @NonNull AppCompatImageView likeButton,
      @Nullable AppCompatImageView extraButton,
      @NonNull AppCompatImageView moreButton, @NonNull ImageView musicThumbnail,
      @NonNull MaterialTextView musicTitle, @NonNull ExoPlayerView player,
      @NonNull ImageView playerImage, @NonNull ImageView profileThumbnail,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout root, @NonNull ProgressBar seekBar,
      @NonNull AppCompatImageView shareButton, @NonNull MaterialTextView tvCommentsCount,
      @NonNull TextView tvCreateMontage, @NonNull MaterialTextView tvLikesCount,
      @NonNull MaterialTextView userNameText) {
    // 0 local observable fields, so no field observers are set up.
    super(_bindingComponent, _root, 0);
    this.bottomGradient = bottomGradient;
    this.captionText = captionText;
    this.commentButton = commentButton;
    this.followButton = followButton;
    this.gameThumbnail = gameThumbnail;
    this.likeButton = likeButton;
    this.extraButton = extraButton;
    this.moreButton = moreButton;
    this.musicThumbnail = musicThumbnail;
    this.musicTitle = musicTitle;
    this.player = player;
    this.playerImage = playerImage;
    this.profileThumbnail = profileThumbnail;
    this.progress = progress;
    this.root = root;
    this.seekBar = seekBar;
    this.shareButton = shareButton;
    this.tvCommentsCount = tvCommentsCount;
    this.tvCreateMontage = tvCreateMontage;
    this.tvLikesCount = tvLikesCount;
    this.userNameText = userNameText;
    // rootLayout and playButton are final and declared below, yet Java requires them to be
    // assigned in this constructor; they end up holding the same objects as root and extraButton.
    this.rootLayout = root;
    this.playButton = extraButton;
  }

  /**
   * The same views under the names VideoPlayerView reads: rootLayout is root, and playButton is
   * extraButton (the landscape layout's button; null in portrait).
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Null whenever extraButton is null.
   */
  @Nullable
  public final AppCompatImageView playButton;

    public static VideoPlayerBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result is cast to VideoPlayerBaseBinding on return, so the binding the library
        // creates for this layout must extend it.
        return DataBindingUtil.inflate(inflater, R.layout.layout_ggtv_feed_view, parent, attachToParent);
    }

    public static VideoPlayerBaseBinding inflate(LayoutInflater inflater) {
        // No parent and false, so the inflated view is not attached and no parent layout params
        // are applied to its root.
        return inflate(inflater, null, false);
    }
}
