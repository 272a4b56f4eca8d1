package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.heyo.app.feature.web.GGTVWebViewWrapper;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class CustomRtmpDialogBinding {
  public final FrameLayout root;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout swipeRefresh;

  public final GGTVWebViewWrapper webViewWrapper;

  public CustomRtmpDialogBinding(FrameLayout rootView, ProgressBar progressBar, SwipeRefreshLayout swipeRefresh, GGTVWebViewWrapper webViewWrapper) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.webViewWrapper = webViewWrapper;
  }

  public FrameLayout getRoot() {
    return root;
  }


  /** The same web view wrapper under the name the dispatchers read it by. */
  public GGTVWebViewWrapper getWebViewContainer() {
    return webViewWrapper;
  }
}
