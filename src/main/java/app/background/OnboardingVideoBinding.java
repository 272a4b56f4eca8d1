/*
 * Holds the onboarding video layout's views in final fields: the player with its play/pause
 * button, controls row, seek bar and timer, plus a zoomable image and a fullscreen exit button.
 * The caller finds the views and passes them in, because nothing here inflates or looks them up.
 */
package app.background;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

import tv.heyo.app.widget.ZoomageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class OnboardingVideoBinding {
  public final FrameLayout root;

  public final ImageButton fullscreenExit;

  public final ZoomageView image;

  public final ImageView playPauseButton;

  public final LinearLayout playerControls;

  public final FrameLayout playerContainer;

  public final PlayerView playerView;

  public final SeekBar seekBar;

  public final TextView timer;

  // The variant argument is accepted but not stored.
  public OnboardingVideoBinding(FrameLayout rootView, ImageButton fullscreenExit, ZoomageView image, ImageView playPauseButton, LinearLayout playerControls, FrameLayout root2, PlayerView playerView, SeekBar seekBar, TextView timer, int variant) {
    // The first FrameLayout argument is the top view that getRoot returns.
    this.root = rootView;
    this.fullscreenExit = fullscreenExit;
    this.image = image;
    this.playPauseButton = playPauseButton;
    this.playerControls = playerControls;
    // The second FrameLayout argument, not the root, becomes playerContainer, so the two must not
    // be swapped when calling.
    this.playerContainer = root2;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.timer = timer;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
