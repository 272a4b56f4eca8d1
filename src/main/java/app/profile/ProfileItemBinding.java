package app.profile;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ProfileItemBinding {
  public final ConstraintLayout root;

  public final AppCompatTextView ans;

  public final AppCompatTextView ques;

  public final AppCompatImageView sideIcon;

  // The variant argument is accepted but not stored.
  public ProfileItemBinding(ConstraintLayout rootView, AppCompatTextView ans, AppCompatTextView ques, AppCompatImageView sideIcon, int variant) {
    this.root = rootView;
    this.ans = ans;
    this.ques = ques;
    this.sideIcon = sideIcon;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
