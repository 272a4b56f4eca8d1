package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class OtpFragmentBinding {
  public final ConstraintLayout root;

  public final View btBack;

  public final View divider;

  public final View next;

  public final View otpBox;

  public final View phone;

  public final View progressView;

  public final View resendCode;

  public OtpFragmentBinding(ConstraintLayout rootView, View btBack, View divider, View next, View otpBox, View phone, View progressView, View resendCode) {
    this.root = rootView;
    this.btBack = btBack;
    this.divider = divider;
    this.next = next;
    this.otpBox = otpBox;
    this.phone = phone;
    this.progressView = progressView;
    this.resendCode = resendCode;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
