/*
 * Callbacks that a payment flow reports through: a transaction response bundle, failure,
 * cancellation, page load, back press, or the Paytm app not being installed.
 */
package payment.paytm;

import android.os.Bundle;

public interface PaymentListener {
    public void onTransactionResponse(Bundle data);

    public void onTransactionFailed();

    public void onTransactionCancelled();

    public void onPageLoadFinished();

    public void onBackPressed2();

    public void onPaytmNotInstalled();
}
