/*
 * Bundles the views of a tip screen into final fields that the constructor sets once: an amount
 * input, balance labels, tabs, a progress bar and a confirm button. Callers resolve each view
 * themselves and pass it in. The class performs no lookup or null check, and getRoot returns the
 * scroll view given as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;

import tv.heyo.app.view.CircleImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentTipBinding {
  public final NestedScrollView root;

  public final TextView buttonTxt;

  public final LinearLayout confirmButton;

  public final ImageView cross;

  public final View divider;

  /**
   * An editable amount field. Callers read and parse its text; this class only holds the
   * reference.
   */
  public final AppCompatEditText etTipAmount;

  public final ImageView ivBtxIcon;

  public final CircleImageView ivProfileImage;

  public final ProgressBar progressBar;

  public final TabLayout tabLayout;

  public final TextView title;

  public final TextView tvBalanceLocked;

  public final TextView tvBalanceUnlocked;

  /**
   * Thirteen arguments in field order. Several share the TextView or ImageView type, so a swapped
   * pair compiles and only shows up as wrong behaviour at runtime.
   */
  public FragmentTipBinding(NestedScrollView rootView, TextView buttonTxt,
      LinearLayout confirmButton, ImageView cross, View divider, AppCompatEditText etTipAmount,
      ImageView ivBtxIcon, CircleImageView ivProfileImage, ProgressBar progressBar,
      TabLayout tabLayout, TextView title, TextView tvBalanceLocked, TextView tvBalanceUnlocked) {
    this.root = rootView;
    this.buttonTxt = buttonTxt;
    this.confirmButton = confirmButton;
    this.cross = cross;
    this.divider = divider;
    this.etTipAmount = etTipAmount;
    this.ivBtxIcon = ivBtxIcon;
    this.ivProfileImage = ivProfileImage;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.title = title;
    this.tvBalanceLocked = tvBalanceLocked;
    this.tvBalanceUnlocked = tvBalanceUnlocked;
  }

  public NestedScrollView getRoot() {
    return root;
  }
}
