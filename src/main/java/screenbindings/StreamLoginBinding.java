package screenbindings;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class StreamLoginBinding {
  public final LinearLayout root;

  public final TextView connectionText;

  public final ProgressBar progressBar;

  public StreamLoginBinding(LinearLayout rootView, TextView connectionText, ProgressBar progressBar) {
    this.root = rootView;
    this.connectionText = connectionText;
    this.progressBar = progressBar;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
