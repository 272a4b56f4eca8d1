/*
 * Keeps the root layout, error title, back image, progress bar, title and results list in final
 * fields that the caller fills once through the constructor and reads directly afterwards.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of user_list_fragment that UserListFragment looks up, as it hands them in.
 */
public final class UserListFragmentBinding {
  public final ConstraintLayout root;

  public final TextView errorTitle;

  public final ImageView ivBack;

  public final ProgressBar progressView;

  public final TextView title;

  public final RecyclerView userResults;

  /**
   * Arguments are copied to the like-named fields with no checks, and rootView lands in root,
   * which getRoot returns.
   */
  public UserListFragmentBinding(ConstraintLayout rootView, TextView errorTitle, ImageView ivBack,
      ProgressBar progressView, TextView title, RecyclerView userResults) {
    this.root = rootView;
    this.errorTitle = errorTitle;
    this.ivBack = ivBack;
    this.progressView = progressView;
    this.title = title;
    this.userResults = userResults;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
