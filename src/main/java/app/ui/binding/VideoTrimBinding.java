/*
 * Holds the views of a video trimming screen in final fields: the root, the button row, the back
 * image, the processing container, the replace and save texts, and the trimmer view. The
 * constructor sets each of them once.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.heyo.app.editor.view.VideoTrimmer;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class VideoTrimBinding {
  public final ConstraintLayout root;

  public final LinearLayout buttonsLayout;

  public final ImageView ivBack;

  public final LinearLayout processingVideoView;

  public final TextView replace;

  public final TextView save;

  public final VideoTrimmer videoTrimmer;

  /**
   * Copies each argument as given, with rootView stored as root for getRoot. Nothing is looked up
   * or checked here.
   */
  public VideoTrimBinding(ConstraintLayout rootView, LinearLayout buttonsLayout, ImageView ivBack, LinearLayout processingVideoView, TextView replace, TextView save, VideoTrimmer videoTrimmer) {
    this.root = rootView;
    this.buttonsLayout = buttonsLayout;
    this.ivBack = ivBack;
    this.processingVideoView = processingVideoView;
    this.replace = replace;
    this.save = save;
    this.videoTrimmer = videoTrimmer;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
