package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class JobItemBinding {
  public final ConstraintLayout root;

  public final View button;

  public final ConstraintLayout root2;

  public final View desc;

  public final View logo;

  public final View playBtn;

  public final View thumbnail;

  public final View title;

  public JobItemBinding(ConstraintLayout rootView, View button, ConstraintLayout root2, View desc, View logo, View playBtn, View thumbnail, View title) {
    this.root = rootView;
    this.button = button;
    this.root2 = root2;
    this.desc = desc;
    this.logo = logo;
    this.playBtn = playBtn;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
