/*
 * Holds a ConstraintLayout root and seven views of an entry screen, among them the EditText otpBox
 * and a ProgressBar, in final fields the constructor sets once; getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class OtpFragmentBinding {
  public final ConstraintLayout root;

  public final ImageView btBack;

  public final View divider;

  public final TextView next;

  public final EditText otpBox;

  public final TextView phone;

  public final ProgressBar progressView;

  public final TextView resendCode;

  /**
   * Stores each argument unchecked; divider is a plain View, and the rest keep their widget types.
   */
  public OtpFragmentBinding(ConstraintLayout rootView, ImageView btBack, View divider, TextView next, EditText otpBox, TextView phone, ProgressBar progressView, TextView resendCode) {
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
