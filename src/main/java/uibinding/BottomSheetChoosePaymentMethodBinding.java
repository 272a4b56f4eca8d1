package uibinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class BottomSheetChoosePaymentMethodBinding {
  public final LinearLayout root;

  public final LinearLayout root2;

  public final TextView btnPaytm;

  public final TextView btnRazorpay;

  public final TextView textViewTitle;

  public final TextView tvMessage;

  public BottomSheetChoosePaymentMethodBinding(LinearLayout rootView, LinearLayout root2, TextView btnPaytm, TextView btnRazorpay, TextView textViewTitle, TextView tvMessage) {
    this.root = rootView;
    this.root2 = root2;
    this.btnPaytm = btnPaytm;
    this.btnRazorpay = btnRazorpay;
    this.textViewTitle = textViewTitle;
    this.tvMessage = tvMessage;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
