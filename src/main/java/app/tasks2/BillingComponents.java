/*
 * Groups the context, client listener and utilities with two BillingReceivers built around this
 * same instance, one flagged true and one false; connected starts false and is not set here.
 */
package app.tasks2;

import android.content.Context;

public final class BillingComponents {

    public boolean connected;
    public final ClientListener client;
    public final Context context;
    public final BillingReceiver primaryReceiver;
    public final BillingReceiver secondaryReceiver;
    public final BillingUtils utils;

    public BillingComponents(Context context, ClientListener client, BillingUtils utils) {
        this.context = context;
        this.client = client;
        this.utils = utils;
        primaryReceiver = new BillingReceiver(this, true);
        secondaryReceiver = new BillingReceiver(this, false);
    }

}
