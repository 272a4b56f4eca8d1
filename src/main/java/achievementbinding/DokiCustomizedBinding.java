package achievementbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class DokiCustomizedBinding {
  public final ConstraintLayout root;

  public final RecyclerView recyclerView;

  public final TextView title;

  public DokiCustomizedBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView title) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
