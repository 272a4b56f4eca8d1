/*
 * Holds the views of a friend-request screen in final fields filled by the constructor: a count
 * label, a progress bar, a list, a widget container and a profile button. The caller supplies
 * every view already found, and nothing here looks up ids or rejects null. getRoot returns the
 * coordinator layout passed as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FriendRequestBinding {
  public final CoordinatorLayout root;

  public final TextView friendRequestCount;

  public final ProgressBar progressBarExplore;

  public final RecyclerView rvGroups;

  public final LinearLayout widgetContainer;

  public final ImageButton btnProfile;

  /**
   * Each argument is stored unchanged, so a null view only fails later, when a caller dereferences
   * that field.
   */
  public FriendRequestBinding(CoordinatorLayout rootView, TextView friendRequestCount, ProgressBar progressBarExplore, RecyclerView rvGroups, LinearLayout widgetContainer, ImageButton btnProfile) {
    this.root = rootView;
    this.friendRequestCount = friendRequestCount;
    this.progressBarExplore = progressBarExplore;
    this.rvGroups = rvGroups;
    this.widgetContainer = widgetContainer;
    this.btnProfile = btnProfile;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

}
