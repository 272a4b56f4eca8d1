/*
 * Groups eight views of a job list item under final fields. Nothing here inflates or finds views,
 * so the caller alone decides which view goes into each field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import android.widget.LinearLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class JobItemBinding {
  public final LinearLayout root;

  public final LinearLayout button;

  public final LinearLayout root2;

  public final TextView desc;

  public final ImageView logo;

  public final ImageView playBtn;

  public final ImageView thumbnail;

  public final TextView title;

  public JobItemBinding(LinearLayout rootView, LinearLayout button, LinearLayout root2, TextView desc, ImageView logo, ImageView playBtn, ImageView thumbnail, TextView title) {
    // The rootView argument is stored as root, which is what getRoot returns. root2 is a separate
    // argument and need not be the same view.
    this.root = rootView;
    this.button = button;
    this.root2 = root2;
    this.desc = desc;
    this.logo = logo;
    this.playBtn = playBtn;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
