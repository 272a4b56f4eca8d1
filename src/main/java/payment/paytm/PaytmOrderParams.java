/*
 * Holds either an order-parameter map, checked and filled by the first constructor and read by
 * PaytmLauncher, or a j0_2 object wrapped by the second constructor. Only the wrapped form works
 * with the t_2 callbacks a and b, which send a JavaScript call through that object's e2_2 bridge.
 */
package payment.paytm;

import android.text.TextUtils;

import com.razorpay.e2_2;
import com.razorpay.j0_2;
import com.razorpay.s_2;
import com.razorpay.t_2;

import java.util.HashMap;

public final class PaytmOrderParams implements t_2 {
    /**
     * Either a HashMap of the order parameters ("ORDER_ID", "TXN_AMOUNT", "MID", "TXN_TOKEN",
     * "CALLBACK_URL") or the checkout whose page receives the dialog button clicks.
     */
    public final Object params;

    /**
     * Checks orderId, mid, txnToken and callbackURL in that order and throws
     * IllegalArgumentException for the first one that is null or empty. The amount is stored
     * unchecked, so it may be null.
     */
    public PaytmOrderParams(String orderId, String txnToken, String amount, String callbackURL) {
        if (TextUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("Invalid orderId");
        } else {
            String mid = "YOUR_PAYTM_MID";
            if (TextUtils.isEmpty(mid)) {
                throw new IllegalArgumentException("Invalid mid");
            } else {
                if (TextUtils.isEmpty(txnToken)) {
                    throw new IllegalArgumentException("Invalid txnToken");
                } else if (TextUtils.isEmpty(callbackURL)) {
                    throw new IllegalArgumentException("Invalid callbackurl");
                } else {
                    params = new HashMap();
                    ((HashMap) params).put("ORDER_ID", orderId);
                    ((HashMap) params).put("TXN_AMOUNT", amount);
                    ((HashMap) params).put("MID", mid);
                    ((HashMap) params).put("TXN_TOKEN", txnToken);
                    ((HashMap) params).put("CALLBACK_URL", callbackURL);
                }
            }
        }
    }

    /**
     * Objects built with this constructor are the ones a and b need, since both cast params to
     * j0_2 and would throw ClassCastException for the map form.
     */
    public PaytmOrderParams(j0_2 params) {
        this.params = params;
    }

    // Tells the checkout page that the negative button was clicked.
    @Override
    public final void b() {
        s_2 webBridge = ((j0_2) this.params).d.b;
        // This expands to "javascript: CheckoutBridge.isPositiveButtonClicked({isClicked:
        // false})"; a() sends the same call with true.
        String script = String.format("javascript: CheckoutBridge.isPositiveButtonClicked({isClicked: %s})", new Object[]{Boolean.valueOf(false)});
        ((e2_2) webBridge).e(1, script);
    }

    // Tells the checkout page that the positive button was clicked.
    @Override
    public final void a() {
        s_2 webBridge = ((j0_2) this.params).d.b;
        String script = String.format("javascript: CheckoutBridge.isPositiveButtonClicked({isClicked: %s})", new Object[]{Boolean.valueOf(true)});
        ((e2_2) webBridge).e(1, script);
    }
}
