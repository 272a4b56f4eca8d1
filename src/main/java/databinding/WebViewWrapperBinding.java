package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.heyo.app.feature.web.GGTVWebViewWrapper;
import tv.heyo.app.widget.WebViewSwipeRefreshLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class WebViewWrapperBinding {
  public final ConstraintLayout root;

  public final FrameLayout progressBar;

  public final WebViewSwipeRefreshLayout swipeRefreshView;

  /** The same view, under the name BtxTournamentWebViewClient reads. */
  public final WebViewSwipeRefreshLayout contentView;

  public final GGTVWebViewWrapper webViewWrapper;

  public WebViewWrapperBinding(ConstraintLayout rootView, FrameLayout progressBar, WebViewSwipeRefreshLayout swipeRefreshView, GGTVWebViewWrapper webViewWrapper) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshView = swipeRefreshView;
    this.contentView = swipeRefreshView;
    this.webViewWrapper = webViewWrapper;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
