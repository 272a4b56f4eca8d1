/*
 * BillingStateListener whose callbacks do nothing, so disconnect and setup-finished calls are
 * ignored.
 */
package app.tasks2;

import com.android.billingclient.api.BillingResult;

public final class NullStateListener implements BillingStateListener {

    @Override
    public void onBillingServiceDisconnected() {

    }
  @Override
  public void onBillingSetupFinished(BillingResult result) {

    }

}
