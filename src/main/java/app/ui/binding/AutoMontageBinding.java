/*
 * Holds eighteen views passed in by the caller under a ConstraintLayout root. They are montage
 * containers and texts, two PlayerViews, two ProgressBars, a scrub View, and the customise,
 * publish, recreate, save and share views. It neither inflates nor looks anything up. Each field
 * is final, so a holder always points at the views it was built with.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AutoMontageBinding {
  public final ConstraintLayout root;

  public final LinearLayout montageCustomiseContainer;

  public final LinearLayout montageDescription;

  public final FrameLayout montageProgressContainer;

  public final TextView montageProgressValue;

  public final ConstraintLayout montageSuccessContainer;

  public final TextView montageTitle;

  public final PlayerView playerView;

  /**
   * A second PlayerView, separate from playerView, so each can be given its own player.
   */
  public final PlayerView playerClipPreview;

  public final ProgressBar progressBar;

  /**
   * Plain View, so any widget may be passed as scrubView.
   */
  public final View scrubView;

  /**
   * Declared as ProgressBar, not SeekBar, so only ProgressBar methods are reachable through this
   * field even if a SeekBar is passed.
   */
  public final ProgressBar seekBar;

  public final TextView tvMontageDescription;

  public final TextView viewCustomise;

  public final LinearLayout viewPublish;

  public final TextView viewRecreate;

  public final TextView viewSave;

  public final TextView viewShare;

  /**
   * Eighteen arguments in field order; many share the TextView or LinearLayout type, so a swap
   * still compiles and binds the wrong view.
   */
  public AutoMontageBinding(ConstraintLayout rootView, LinearLayout montageCustomiseContainer, LinearLayout montageDescription, FrameLayout montageProgressContainer, TextView montageProgressValue, ConstraintLayout montageSuccessContainer, TextView montageTitle, PlayerView playerView, PlayerView playerClipPreview, ProgressBar progressBar, View scrubView, ProgressBar seekBar, TextView tvMontageDescription, TextView viewCustomise, LinearLayout viewPublish, TextView viewRecreate, TextView viewSave, TextView viewShare) {
    this.root = rootView;
    this.montageCustomiseContainer = montageCustomiseContainer;
    this.montageDescription = montageDescription;
    this.montageProgressContainer = montageProgressContainer;
    this.montageProgressValue = montageProgressValue;
    this.montageSuccessContainer = montageSuccessContainer;
    this.montageTitle = montageTitle;
    this.playerView = playerView;
    this.playerClipPreview = playerClipPreview;
    this.progressBar = progressBar;
    this.scrubView = scrubView;
    this.seekBar = seekBar;
    this.tvMontageDescription = tvMontageDescription;
    this.viewCustomise = viewCustomise;
    this.viewPublish = viewPublish;
    this.viewRecreate = viewRecreate;
    this.viewSave = viewSave;
    this.viewShare = viewShare;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
