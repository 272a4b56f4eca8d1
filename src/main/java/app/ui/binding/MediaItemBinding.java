package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MediaItemBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout layout;

  public final AppCompatImageView thumbnailView;

  public MediaItemBinding(ConstraintLayout rootView, ConstraintLayout layout, AppCompatImageView thumbnailView) {
    this.root = rootView;
    this.layout = layout;
    this.thumbnailView = thumbnailView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
