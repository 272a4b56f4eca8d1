package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ReferralItemBinding {
  public final ConstraintLayout root;

  public final View button;

  public final ConstraintLayout root2;

  public final View desc;

  public final View logo;

  public final View text1;

  public final View text2;

  public final View title;

  public ReferralItemBinding(ConstraintLayout rootView, View button, ConstraintLayout root2, View desc, View logo, View text1, View text2, View title) {
    this.root = rootView;
    this.button = button;
    this.root2 = root2;
    this.desc = desc;
    this.logo = logo;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
