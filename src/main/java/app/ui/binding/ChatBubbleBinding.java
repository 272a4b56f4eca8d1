/*
 * Plain holder for the views of a chat bubble, including an ExoPlayerView and a
 * LanguageSelectorView. The caller finds each view and passes it to the constructor, which stores
 * them as given without checks. It has no getRoot, so callers keep their own reference to the root
 * view.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyderen.heyocam.player.ExoPlayerView;

import tv.heyo.app.widget.LanguageSelectorView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ChatBubbleBinding {
  public final TextView button;

  public final TextView currencyRate;

  public final TextView gameName;

  public final ImageView image;

  public final LanguageSelectorView languageSelectorView;

  public final ImageView logo;

  /**
   * Filled from the constructor's seventh argument, named logoContainer; whatever view is passed
   * there is what videoLayout reads.
   */
  public final FrameLayout videoLayout;

  public final ImageView playBtn;

  public final ExoPlayerView playerViewComment;

  public final ProgressBar progress;

  public final TextView title;

  public ChatBubbleBinding(TextView button, TextView currencyRate, TextView gameName, ImageView image, LanguageSelectorView languageSelectorView, ImageView logo, FrameLayout logoContainer, ImageView playBtn, ExoPlayerView playerViewComment, ProgressBar progress, TextView title) {
    this.button = button;
    this.currencyRate = currencyRate;
    this.gameName = gameName;
    this.image = image;
    this.languageSelectorView = languageSelectorView;
    this.logo = logo;
    this.videoLayout = logoContainer;
    this.playBtn = playBtn;
    this.playerViewComment = playerViewComment;
    this.progress = progress;
    this.title = title;
  }

}
