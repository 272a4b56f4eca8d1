/*
 * Keeps a placeholder item's views in final fields set by the constructor: an image, a logo in its
 * container, a progress bar, three texts and a button. getRoot gives back the ConstraintLayout
 * root.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class PlaceholderItemBinding {
  public final ConstraintLayout root;

  public final TextView button;

  public final ImageView image;

  public final ImageView logo;

  public final FrameLayout logoContainer;

  public final ProgressBar progress;

  public final TextView text1;

  public final TextView text2;

  public final TextView title;

  /**
   * button, text1, text2 and title are all TextViews, so argument order alone decides which field
   * gets which view.
   */
  public PlaceholderItemBinding(ConstraintLayout rootView, TextView button, ImageView image, ImageView logo, FrameLayout logoContainer, ProgressBar progress, TextView text1, TextView text2, TextView title) {
    this.root = rootView;
    this.button = button;
    this.image = image;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.progress = progress;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
