package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class UserListActivityBinding {
  public final ConstraintLayout root;

  public final View btnBack;

  public final View btnSearch;

  public final View searchView;

  public final View title;

  public final View userList;

  public UserListActivityBinding(ConstraintLayout rootView, View btnBack, View btnSearch, View searchView, View title, View userList) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.searchView = searchView;
    this.title = title;
    this.userList = userList;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
