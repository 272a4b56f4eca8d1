package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ScanBinding {
  public final ConstraintLayout root;

  public final View errorTitle;

  public final View ivBack;

  public final View progressView;

  public final View title;

  public final View userResults;

  public ScanBinding(ConstraintLayout rootView, View errorTitle, View ivBack, View progressView, View title, View userResults) {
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
