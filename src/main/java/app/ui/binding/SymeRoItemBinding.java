/*
 * Plain holder that does no inflation or lookup of its own. The caller finds each view and passes
 * it in, and the constructor stores every argument unchanged in a public final field. The views
 * include a YouTubePlayerView, voice-note controls with a progress bar, and a pay button.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.flipkart.youtubeview.YouTubePlayerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class SymeRoItemBinding {
  public final ConstraintLayout root;

  public final AppCompatTextView btnPay;

  public final ImageView btnPlayVoiceNote;

  public final AppCompatTextView btnVoiceNote;

  public final LinearLayout btnVoiceNoteContainer;

  public final ProgressBar mediaPlayerProgressbar;

  public final YouTubePlayerView player;

  /**
   * Filled from the constructor parameter named separator, so callers pass that view in
   * separator's position and read it here as container.
   */
  public final FrameLayout container;

  public final AppCompatImageView thumbnailView;

  public final AppCompatTextView userBio;

  public final AppCompatTextView userDetailText;

  public final AppCompatTextView username;

  /**
   * Twelve parameters are matched only by position. Five are AppCompatTextView, so swapping two of
   * them compiles and stores the wrong view, and no argument is checked for null.
   */
  public SymeRoItemBinding(ConstraintLayout rootView, AppCompatTextView btnPay, ImageView btnPlayVoiceNote, AppCompatTextView btnVoiceNote, LinearLayout btnVoiceNoteContainer, ProgressBar mediaPlayerProgressbar, YouTubePlayerView player, FrameLayout separator, AppCompatImageView thumbnailView, AppCompatTextView userBio, AppCompatTextView userDetailText, AppCompatTextView username) {
    this.root = rootView;
    this.btnPay = btnPay;
    this.btnPlayVoiceNote = btnPlayVoiceNote;
    this.btnVoiceNote = btnVoiceNote;
    this.btnVoiceNoteContainer = btnVoiceNoteContainer;
    this.mediaPlayerProgressbar = mediaPlayerProgressbar;
    this.player = player;
    this.container = separator;
    this.thumbnailView = thumbnailView;
    this.userBio = userBio;
    this.userDetailText = userDetailText;
    this.username = username;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
