package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentTipBinding {
  public final NestedScrollView root;

  public final View buttonTxt;

  public final View confirmButton;

  public final View cross;

  public final View divider;

  public final View etTipAmount;

  public final View ivBtxIcon;

  public final View ivProfileImage;

  public final View progressBar;

  public final View tabLayout;

  public final View title;

  public final View tvBalanceLocked;

  public final View tvBalanceUnlocked;

  public FragmentTipBinding(NestedScrollView rootView, View buttonTxt, View confirmButton, View cross, View divider, View etTipAmount, View ivBtxIcon, View ivProfileImage, View progressBar, View tabLayout, View title, View tvBalanceLocked, View tvBalanceUnlocked) {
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
