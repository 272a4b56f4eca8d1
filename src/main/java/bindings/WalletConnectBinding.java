package bindings;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class WalletConnectBinding {
  public final RecyclerView recyclerView;

  public final RecyclerView recyclerView2;

  public final LinearLayout root;

  public final Button btnUpdate;

  public WalletConnectBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.root = null;
    this.btnUpdate = null;
  }

  public WalletConnectBinding(LinearLayout rootView, Button btnUpdate) {
    this.root = rootView;
    this.btnUpdate = btnUpdate;
    this.recyclerView = null;
    this.recyclerView2 = null;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
