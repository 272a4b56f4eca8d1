/*
 * Groups eleven views and their root into one object of public final fields, filled only by the
 * constructor; nothing is looked up or wired here, and getRoot returns the ConstraintLayout the
 * constructor received.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class PromptBinding {
  public final ConstraintLayout root;

  public final ImageButton addImage;

  public final TextView cancel;

  public final ImageView cross;

  public final EditText etInput;

  /**
   * Typed as FrameLayout, not a button class, so only View-level calls such as setting a click
   * listener work without a cast.
   */
  public final FrameLayout generateBtn;

  public final ImageView image;

  public final FrameLayout imageContainer;

  public final TextView imageName;

  public final ImageView line;

  public final TextView removeImage;

  public final TextView tvCost;

  /**
   * The rootView parameter is stored in the field named root.
   */
  public PromptBinding(ConstraintLayout rootView, ImageButton addImage, TextView cancel, ImageView cross, EditText etInput, FrameLayout generateBtn, ImageView image, FrameLayout imageContainer, TextView imageName, ImageView line, TextView removeImage, TextView tvCost) {
    this.root = rootView;
    this.addImage = addImage;
    this.cancel = cancel;
    this.cross = cross;
    this.etInput = etInput;
    this.generateBtn = generateBtn;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageName = imageName;
    this.line = line;
    this.removeImage = removeImage;
    this.tvCost = tvCost;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
