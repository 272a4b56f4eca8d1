/*
 * Adapts the generic ResultCallback to a billing client: each accepted value is cast to
 * BillingResult and passed to the client's P method.
 */
package app.tasks2;

import com.android.billingclient.api.BillingResult;

import util.collection.ResultCallback;

public final class BillingResultConsumer implements ResultCallback {
    public final com.android.billingclient.api.i_2 billingClient;

    @Override // util.collection.ResultCallback
    public final void accept(Object obj) {
        this.billingClient.P((BillingResult) obj);
    }

    public BillingResultConsumer(com.android.billingclient.api.i_2 billingClient) {
        this.billingClient = billingClient;
    }
}
