/*
 * Groups the twelve views the caller hands in (a root, header buttons, a search field with its
 * clear button, a results list, progress views, tabs and a pager) so they can be reached as fields
 * instead of by repeated lookups. The constructor only stores what it is given. It finds no views
 * and checks nothing, so each field is exactly the reference passed in.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MusicExploreBinding {
  public final ConstraintLayout root;

  public final ImageView backBtn;

  public final ConstraintLayout clSearchData;

  public final View divider;

  public final EditText etSearch;

  public final ProgressBar progressBar;

  public final ConstraintLayout progressLayout;

  public final RecyclerView rvSearchAudio;

  public final ImageView searchClearBtn;

  public final TabLayout tabLayout;

  public final ImageView uploadBtn;

  public final ViewPager2 viewPager;

  /**
   * The argument order must match the caller's. Several parameters share a type (three
   * ConstraintLayouts, three ImageViews), so swapping two of them still compiles but binds the
   * wrong views.
   */
  public MusicExploreBinding(ConstraintLayout rootView, ImageView backBtn, ConstraintLayout clSearchData, View divider, EditText etSearch, ProgressBar progressBar, ConstraintLayout progressLayout, RecyclerView rvSearchAudio, ImageView searchClearBtn, TabLayout tabLayout, ImageView uploadBtn, ViewPager2 viewPager) {
    this.root = rootView;
    this.backBtn = backBtn;
    this.clSearchData = clSearchData;
    this.divider = divider;
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.rvSearchAudio = rvSearchAudio;
    this.searchClearBtn = searchClearBtn;
    this.tabLayout = tabLayout;
    this.uploadBtn = uploadBtn;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
