/*
 * Callbacks for losing the billing service and for setup finishing with a result.
 */
package app.tasks2;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {

    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);

}
