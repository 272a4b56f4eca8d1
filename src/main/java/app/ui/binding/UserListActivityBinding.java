/*
 * Keeps the six views of a user list screen (root layout, back and search buttons, search view,
 * title and list) in final fields that a caller fills once through the constructor and then reads
 * directly, or reaches the root through getRoot.
 */
package app.ui.binding;

import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ferfalk.simplesearchview.SimpleSearchView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class UserListActivityBinding {
  public final ConstraintLayout root;

  public final ImageButton btnBack;

  public final ImageButton btnSearch;

  public final SimpleSearchView searchView;

  public final AppCompatTextView title;

  public final RecyclerView userList;

  /**
   * Each argument is copied to its field unchecked, with rootView stored as root, so a null passed
   * here stays null in that field.
   */
  public UserListActivityBinding(ConstraintLayout rootView, ImageButton btnBack, ImageButton btnSearch, SimpleSearchView searchView, AppCompatTextView title, RecyclerView userList) {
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
