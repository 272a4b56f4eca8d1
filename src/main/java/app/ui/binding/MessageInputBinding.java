/*
 * Holds the message composer's views, twelve in all, in final fields set once. There is no
 * getRoot; rootInput and rootInput2 are two separate FrameLayout arguments, and the caller decides
 * which acts as the outer view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.heyo.app.feature.customview.RichContentEditText;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MessageInputBinding {
  public final FrameLayout rootInput;

  public final ImageButton btnAddPic;

  public final AppCompatImageView btnSend;

  public final TextView btnSendText;

  /**
   * Typed as plain View, as is superlikes. Anything more specific needs a cast.
   */
  public final View btnSetFrame;

  public final RichContentEditText commentText;

  public final ImageView imageView;

  public final FrameLayout rootInput2;

  public final View superlikes;

  public final TextView textNumberLikes;

  public final TextView textSuperChats;

  public final ConstraintLayout videoCameraOverlay;

  /**
   * Three TextViews and two FrameLayouts appear among the parameters. Passing two of the same type
   * in the wrong order compiles, but wires the wrong view.
   */
  public MessageInputBinding(FrameLayout rootInput, ImageButton btnAddPic, AppCompatImageView btnSend, TextView btnSendText, View btnSetFrame, RichContentEditText commentText, ImageView imageView, FrameLayout rootInput2, View superlikes, TextView textNumberLikes, TextView textSuperChats, ConstraintLayout videoCameraOverlay) {
    this.rootInput = rootInput;
    this.btnAddPic = btnAddPic;
    this.btnSend = btnSend;
    this.btnSendText = btnSendText;
    this.btnSetFrame = btnSetFrame;
    this.commentText = commentText;
    this.imageView = imageView;
    this.rootInput2 = rootInput2;
    this.superlikes = superlikes;
    this.textNumberLikes = textNumberLikes;
    this.textSuperChats = textSuperChats;
    this.videoCameraOverlay = videoCameraOverlay;
  }

}
