/*
 * Bundles a root and six views that the caller has already found into one holder with final
 * fields. There is no inflate or bind here, so the caller must look up each view and pass it to
 * the constructor.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ActivityClaimedLootboxesBinding {
  public final LinearLayout root;

  public final LinearLayout emptyContainer;

  public final ProgressBar progressBar;

  public final RecyclerView rvAllPrizes;

  public final RecyclerView rvMyPrizes;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  /**
   * Nothing is checked for null. Two RecyclerViews and two LinearLayouts sit next to each other in
   * the parameter list, so swapping a same-typed pair still compiles but fills the wrong fields.
   * The rootView argument goes into the field root.
   */
  public ActivityClaimedLootboxesBinding(LinearLayout rootView, LinearLayout emptyContainer, ProgressBar progressBar, RecyclerView rvAllPrizes, RecyclerView rvMyPrizes, TabLayout tabLayout, Toolbar toolbar) {
    this.root = rootView;
    this.emptyContainer = emptyContainer;
    this.progressBar = progressBar;
    this.rvAllPrizes = rvAllPrizes;
    this.rvMyPrizes = rvMyPrizes;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
