package bindings;

import android.widget.LinearLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class DeleteBinding {
  public final LinearLayout root;

  public final LinearLayout cloud;

  public final LinearLayout cloudDevice;

  public final LinearLayout device;

  // The variant argument is accepted but not stored.
  public DeleteBinding(LinearLayout rootView, LinearLayout cloud, LinearLayout cloudDevice, LinearLayout device, int variant) {
    this.root = rootView;
    this.cloud = cloud;
    this.cloudDevice = cloudDevice;
    this.device = device;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
