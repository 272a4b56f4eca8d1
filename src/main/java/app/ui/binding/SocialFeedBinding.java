/*
 * Holder filled by its caller with the feed's views: a RecyclerView, a SwipeRefreshLayout, a
 * progress view, and an error view with its text and retry button. It stores each one as given and
 * checks none.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class SocialFeedBinding {
  /**
   * Typed as plain View, so getRoot also returns View and callers must cast it to use any
   * layout-specific API.
   */
  public final View root;

  public final MaterialTextView errorText;

  public final LinearLayout errorView;

  public final ProgressBar progressView;

  public final Button retryBtn;

  public final RecyclerView rvFeed;

  public final SwipeRefreshLayout swipeRefreshView;

  public SocialFeedBinding(View rootView, MaterialTextView errorText, LinearLayout errorView, ProgressBar progressView, Button retryBtn, RecyclerView rvFeed, SwipeRefreshLayout swipeRefreshView) {
    this.root = rootView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.progressView = progressView;
    this.retryBtn = retryBtn;
    this.rvFeed = rvFeed;
    this.swipeRefreshView = swipeRefreshView;
  }

  public View getRoot() {
    return root;
  }

}
