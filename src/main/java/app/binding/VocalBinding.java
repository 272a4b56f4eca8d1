package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class VocalBinding {
  public final ConstraintLayout root;

  public final LinearLayout creditsContainer;

  public final LinearLayout errorLayout;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView creditBalance;

  public final TextView creditBuy;

  // The variant argument is accepted but not stored.
  public VocalBinding(ConstraintLayout rootView, LinearLayout creditsContainer, LinearLayout errorLayout, ProgressBar progressBar, RecyclerView recyclerView, TextView creditBalance, TextView creditBuy, int variant) {
    this.root = rootView;
    this.creditsContainer = creditsContainer;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.creditBalance = creditBalance;
    this.creditBuy = creditBuy;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
