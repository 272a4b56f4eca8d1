/*
 * Callback that receives a single BillingResult when an operation completes.
 */
package app.tasks2;

import com.android.billingclient.api.BillingResult;

public interface ResultCallback {

    void onResult(BillingResult result);

}
