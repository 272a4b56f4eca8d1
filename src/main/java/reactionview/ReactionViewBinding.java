package reactionview;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ReactionViewBinding {
  public final LinearLayout root;

  public final TextView username;

  public ReactionViewBinding(LinearLayout rootView, TextView username) {
    this.root = rootView;
    this.username = username;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
