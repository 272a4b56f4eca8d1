package databinding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AddMemberItemBinding {
  public final ConstraintLayout root;

  public final AppCompatImageView buttonBack;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final AppCompatTextView toolbarTitle;

  // The variant argument is accepted but not stored.
  public AddMemberItemBinding(ConstraintLayout rootView, AppCompatImageView buttonBack, ProgressBar progressBar, Toolbar toolbar, AppCompatTextView toolbarTitle, int variant) {
    this.root = rootView;
    this.buttonBack = buttonBack;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
