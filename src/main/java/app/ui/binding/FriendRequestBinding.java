package app.ui.binding;

import android.view.View;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FriendRequestBinding {
  public final View root;

  public final View friendRequestCount;

  public final View progressBarExplore;

  public final View rvGroups;

  public final View widgetContainer;

  public final View btnProfile;

  public FriendRequestBinding(View rootView, View friendRequestCount, View progressBarExplore, View rvGroups, View widgetContainer, View btnProfile) {
    this.root = rootView;
    this.friendRequestCount = friendRequestCount;
    this.progressBarExplore = progressBarExplore;
    this.rvGroups = rvGroups;
    this.widgetContainer = widgetContainer;
    this.btnProfile = btnProfile;
  }

  public View getRoot() {
    return root;
  }

}
