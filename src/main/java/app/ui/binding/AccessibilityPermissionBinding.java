package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AccessibilityPermissionBinding {
  public final ConstraintLayout root;

  public final ImageView btnBack;

  public final TextView denyPermission;

  public final TextView givePermission;

  public AccessibilityPermissionBinding(ConstraintLayout rootView, ImageView btnBack, TextView denyPermission, TextView givePermission) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.denyPermission = denyPermission;
    this.givePermission = givePermission;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
