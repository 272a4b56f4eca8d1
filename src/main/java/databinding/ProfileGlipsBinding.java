package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ProfileGlipsBinding {
  public final NestedScrollView root;

  public final Barrier barrier;

  public final TextView button;

  public final TextView emptyView;

  public final RecyclerView recyclerView;

  public ProfileGlipsBinding(NestedScrollView rootView, Barrier barrier, TextView button, TextView emptyView, RecyclerView recyclerView) {
    this.root = rootView;
    this.barrier = barrier;
    this.button = button;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  public NestedScrollView getRoot() {
    return root;
  }

}
