/*
 * Groups seven views and their root into one object of public final fields, filled only by the
 * constructor; nothing is looked up here, and getRoot returns the LinearLayout it received.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class RecorderAutoCloseBatteryBinding {
  public final LinearLayout root;

  public final TextView btTitle;

  public final TextView btnAutostartPermission;

  public final TextView btnBatteryPermission;

  /**
   * Unlike the other btn fields this one is an ImageView, so it has no text to set.
   */
  public final ImageView btnBtPermission;

  public final TextView btnDontKillApp;

  public final TextView tvAutostartText;

  public final TextView tvOffendingBrandTitle;

  /**
   * The rootView parameter is stored in the field named root.
   */
  public RecorderAutoCloseBatteryBinding(LinearLayout rootView, TextView btTitle, TextView btnAutostartPermission, TextView btnBatteryPermission, ImageView btnBtPermission, TextView btnDontKillApp, TextView tvAutostartText, TextView tvOffendingBrandTitle) {
    this.root = rootView;
    this.btTitle = btTitle;
    this.btnAutostartPermission = btnAutostartPermission;
    this.btnBatteryPermission = btnBatteryPermission;
    this.btnBtPermission = btnBtPermission;
    this.btnDontKillApp = btnDontKillApp;
    this.tvAutostartText = tvAutostartText;
    this.tvOffendingBrandTitle = tvOffendingBrandTitle;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
