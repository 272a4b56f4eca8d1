/*
 * Holds an overlay panel's views: a close icon, a title, a separator and four action buttons,
 * stored once in final fields. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class OverlayBinding {
  public final ConstraintLayout root;

  public final ImageView closeButton;

  public final AppCompatTextView favouriteButton;

  public final AppCompatTextView inLibraryButton;

  public final AppCompatTextView notInLibraryButton;

  /**
   * Typed as plain View, so no layout-specific methods are reachable without a cast.
   */
  public final View separator;

  public final AppCompatTextView title;

  public final AppCompatTextView watchButton;

  /**
   * Five AppCompatTextView parameters sit side by side. The compiler cannot catch two of them
   * being swapped.
   */
  public OverlayBinding(ConstraintLayout rootView, ImageView closeButton, AppCompatTextView favouriteButton, AppCompatTextView inLibraryButton, AppCompatTextView notInLibraryButton, View separator, AppCompatTextView title, AppCompatTextView watchButton) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.favouriteButton = favouriteButton;
    this.inLibraryButton = inLibraryButton;
    this.notInLibraryButton = notInLibraryButton;
    this.separator = separator;
    this.title = title;
    this.watchButton = watchButton;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
