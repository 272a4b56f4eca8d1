/*
 * Fetches the billing config on the thread that calls it and delivers the outcome only through the
 * listener, returning null. The client must report ready through y() and have v set; otherwise a
 * result is recorded with K under operation 13 and sent to the listener with no config. When both
 * hold, client.i is read under client.a and the request goes to service.o. An h_2 built from the
 * listener and client.h and client.m is passed along with it. A null service or a thrown exception
 * goes to client.p with a reason code.
 */
package app.tasks2;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.android.billingclient.api.j_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.j0_2;
import com.google.android.gms.internal.play_billing.r5_2;
import com.revenuecat.purchases.google.usecase.c_2;

import java.util.concurrent.Callable;

public final class GetBillingConfigCall implements Callable {
    public final com.android.billingclient.api.b_2 billingClient;
    public final c_2 listener;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return fetchBillingConfig();
    }

    public GetBillingConfigCall(com.android.billingclient.api.b_2 billingClient, c_2 listener) {
        this.billingClient = billingClient;
        this.listener = listener;
    }

    private Object fetchBillingConfig() {
        try {
            if (!this.billingClient.y()) {
                j0_2.h("BillingClient", "Service disconnected.");
                this.billingClient.K(13, j_2.j, r5_2.SERVICE_CONNECTION_NOT_READY);
                this.listener.a(j_2.j, null);
            } else if (!this.billingClient.v) {
                j0_2.h("BillingClient", "Current client doesn't support get billing config.");
                this.billingClient.K(13, j_2.x, r5_2.GET_BILLING_CONFIG_NOT_SUPPORTED);
                this.listener.a(j_2.x, null);
            } else {
                e_2 service;
                // The service is copied under client.a so the null test and the call use the same
                // reference.
                synchronized (this.billingClient.a) {
                    service = this.billingClient.i;
                }
                if (service == null) {
                    this.billingClient.p(this.listener, j_2.j, r5_2.SERVICE_RESET_TO_NULL, null);
                } else {
                    String packageName = this.billingClient.g.getPackageName();
                    String clientField = this.billingClient.c;
                    String secondField = this.billingClient.d;
                    long clientValue = this.billingClient.G;
                    int apiVersion = j0_2.a;
                    Bundle extras = new Bundle();
                    j0_2.b(clientValue, extras, clientField, secondField);
                    // The listener is not called here; it is handed to service.o inside the h_2
                    // object.
                    service.o(packageName, extras, new com.android.billingclient.api.h_2(this.listener, this.billingClient.h, this.billingClient.m));
                }
            }
        } catch (DeadObjectException e) {
            this.billingClient.p(this.listener, j_2.j, r5_2.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, e);
        } catch (Exception e2) {
            this.billingClient.p(this.listener, j_2.h, r5_2.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, e2);
        }
        return null;
    }
}
