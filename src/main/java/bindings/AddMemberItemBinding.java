package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AddMemberItemBinding {
  public final NestedScrollView root;

  public final Barrier barrier;

  public final TextView button;

  public final LinearLayout emptyView;

  public final RecyclerView recyclerView;

  // The variant argument is accepted but not stored.
  public AddMemberItemBinding(NestedScrollView rootView, Barrier barrier, TextView button, LinearLayout emptyView, RecyclerView recyclerView, int variant) {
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
