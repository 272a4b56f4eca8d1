/*
 * Bundles eight already-found views into one object whose fields never change after construction,
 * so callers reach each view through a field instead of repeated lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ReferralItemBinding {
  public final ConstraintLayout root;

  public final LinearLayout button;

  public final ConstraintLayout root2;

  public final TextView desc;

  public final ImageView logo;

  public final TextView text1;

  public final TextView text2;

  public final TextView title;

  /**
   * Each argument is stored exactly as passed, with no null checks or validation.
   */
  public ReferralItemBinding(ConstraintLayout rootView, LinearLayout button, ConstraintLayout root2, TextView desc, ImageView logo, TextView text1, TextView text2, TextView title) {
    this.root = rootView;
    this.button = button;
    this.root2 = root2;
    this.desc = desc;
    this.logo = logo;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
  }

  /**
   * Returns the same object held in the public root field.
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
