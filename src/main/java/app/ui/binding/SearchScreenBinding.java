/*
 * Holds the views of a search screen in one of three shapes. Each constructor takes a different
 * root type and different child types, stores them in View-typed fields, and records which shape
 * it got in layoutVariant. No lookup happens here: callers pass views they have already found,
 * matching each argument position to its role.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;

public final class SearchScreenBinding {
  /**
   * 0 for the CoordinatorLayout constructor, 1 and 2 for the two ConstraintLayout ones; callers
   * can check it before casting a field to a narrower type.
   */
  public final int layoutVariant;

  /**
   * A CoordinatorLayout in variant 0 and a ConstraintLayout in variants 1 and 2.
   */
  @NonNull
  public final ViewGroup root;

  /**
   * An AppBarLayout, an ImageView or a TextView depending on the variant.
   */
  @NonNull
  public final View appBar;

  /**
   * A CoordinatorLayout, a LinearLayout or an ImageView depending on the variant.
   */
  @NonNull
  public final View header;

  @NonNull
  public final View searchButton;

  /**
   * The only child field typed as TextView, since each constructor passes a TextView here.
   */
  @NonNull
  public final TextView titleText;

  /**
   * A NestedScrollView in variant 0, a ProgressBar in 1 and a TextView in 2.
   */
  @NonNull
  public final View scrollContainer;

  @NonNull
  public final View recyclerList;

  /**
   * A RecyclerView in variant 0, a TextView in 1 and a ProgressBar in 2.
   */
  @NonNull
  public final View loadingBar;

  @NonNull
  public final View emptyText;

  /**
   * A SimpleSearchView only in variant 0; the other variants pass a TextView.
   */
  @NonNull
  public final View searchView;

  public SearchScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button searchButton,
      @NonNull TextView titleText, @NonNull NestedScrollView scrollContainer,
      @NonNull CoordinatorLayout header, @NonNull RecyclerView recyclerList,
      @NonNull RecyclerView loadingBar, @NonNull RecyclerView emptyText,
      @NonNull SimpleSearchView searchView) {
    this.root = rootView;
    this.appBar = appBar;
    this.header = header;
    this.searchButton = searchButton;
    this.titleText = titleText;
    this.scrollContainer = scrollContainer;
    this.recyclerList = recyclerList;
    this.loadingBar = loadingBar;
    this.emptyText = emptyText;
    this.searchView = searchView;
    this.layoutVariant = 0;
  }

  /**
   * Variant 1: header comes second and appBar third, unlike variant 0, so arguments must be
   * matched to this signature by position.
   */
  public SearchScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout header, @NonNull ImageView appBar,
      @NonNull TextView titleText, @NonNull ImageView searchButton,
      @NonNull ProgressBar scrollContainer, @NonNull RecyclerView recyclerList,
      @NonNull TextView loadingBar, @NonNull TextView emptyText, @NonNull TextView searchView) {
    this.root = rootView;
    this.appBar = appBar;
    this.header = header;
    this.searchButton = searchButton;
    this.titleText = titleText;
    this.scrollContainer = scrollContainer;
    this.recyclerList = recyclerList;
    this.loadingBar = loadingBar;
    this.emptyText = emptyText;
    this.searchView = searchView;
    this.layoutVariant = 1;
  }

  /**
   * Variant 2: titleText comes first and loadingBar is the ProgressBar.
   */
  public SearchScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView header,
      @NonNull TextView appBar, @NonNull TextView searchButton,
      @NonNull TextView scrollContainer, @NonNull TextView recyclerList,
      @NonNull ProgressBar loadingBar, @NonNull TextView emptyText,
      @NonNull TextView searchView) {
    this.root = rootView;
    this.appBar = appBar;
    this.header = header;
    this.searchButton = searchButton;
    this.titleText = titleText;
    this.scrollContainer = scrollContainer;
    this.recyclerList = recyclerList;
    this.loadingBar = loadingBar;
    this.emptyText = emptyText;
    this.searchView = searchView;
    this.layoutVariant = 2;
  }

}
