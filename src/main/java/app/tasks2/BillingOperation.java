/*
 * Runs a billing call on the thread that invokes call(), with kind choosing among three
 * operations. Kind 0 acknowledges a purchase and reports to a listener, kind 1 delegates to i_2.U
 * with an Activity, and any other kind asks the billing service for a launch bundle using two
 * strings. Both service paths read client.i under the client.a lock. They turn a null service or a
 * thrown exception into a result with a reason code instead of letting it escape.
 */
package app.tasks2;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.j0_2;
import com.google.android.gms.internal.play_billing.r5_2;

import java.util.concurrent.Callable;

public final class BillingOperation implements Callable {
    /**
     * Selects the work in call(): 0 acknowledges, 1 delegates to i_2.U, and any other value
     * requests a launch bundle.
     */
    public final int kind;
    public final com.android.billingclient.api.b_2 client;
    public final Object first;
    public final Object second;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return acknowledgePurchase();
            case 1:
                return callWithActivity();
            default:
                return requestLaunchBundle();
        }
    }

    /**
     * The kind comes last here, so first and second must already fit the chosen kind: a listener
     * and params for 0, an Activity and a c_2 for 1, two Strings otherwise.
     */
    public BillingOperation(com.android.billingclient.api.b_2 client, Object first, Object second, int kind) {
        this.kind = kind;
        this.client = client;
        this.first = first;
        this.second = second;
    }

    private Object requestLaunchBundle() {
        com.android.billingclient.api.b_2 client = this.client;
        String firstArg = (String) this.first;
        String secondArg = (String) this.second;
        BaseBundle bundle;
        try {
            e_2 service;
            // client.i is read once under client.a, and the local copy is used for both the null
            // test and the call, so the reference cannot change between them.
            synchronized (client.a) {
                service = client.i;
            }
            bundle = service == null
                    ? j0_2.c(j_2.j, r5_2.SERVICE_RESET_TO_NULL)
                    : service.p1(client.g.getPackageName(), firstArg, secondArg);
        } catch (DeadObjectException e) {
            BillingResult result = j_2.j;
            String details = ExceptionDetails.describe(e);
            bundle = j0_2.c(result, r5_2.LAUNCH_BILLING_FLOW_EXCEPTION);
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        } catch (Exception e2) {
            BillingResult result = j_2.h;
            String details = ExceptionDetails.describe(e2);
            bundle = j0_2.c(result, r5_2.LAUNCH_BILLING_FLOW_EXCEPTION);
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        }
        return bundle;
    }

    /**
     * Returns null on every path that ends normally; the outcome reaches the caller only through
     * the listener.
     */
    private Object acknowledgePurchase() {
        com.android.billingclient.api.b_2 client = this.client;
        BillingResultListener listener = (BillingResultListener) this.first;
        AcknowledgeParams params = (AcknowledgeParams) this.second;
        Bundle bundle;
        try {
            // The checks run in this order and the first failure ends the call: service not ready,
            // empty token (TextUtils.isEmpty is also true for null), then client.p unset. Each
            // failure is recorded with K under operation 3 and then sent to the listener.
            if (!client.y()) {
                BillingResult result = j_2.j;
                client.K(3, result, r5_2.SERVICE_CONNECTION_NOT_READY);
                listener.onResult(result);
                return null;
            }
            if (TextUtils.isEmpty(params.purchaseToken)) {
                j0_2.h("BillingClient", "Please provide a valid purchase token.");
                BillingResult result = j_2.g;
                client.K(3, result, r5_2.EMPTY_PURCHASE_TOKEN);
                listener.onResult(result);
                return null;
            }
            if (!client.p) {
                BillingResult result = j_2.a;
                client.K(3, result, r5_2.API_VERSION_NOT_V9);
                listener.onResult(result);
                return null;
            }
            e_2 service;
            synchronized (client.a) {
                service = client.i;
            }
            // A null service, like an exception from the call below, is handed to client.n
            // together with the listener and its own reason code.
            if (service == null) {
                client.n(listener, j_2.j, r5_2.SERVICE_RESET_TO_NULL, null);
                return null;
            }
            String packageName = client.g.getPackageName();
            String purchaseToken = params.purchaseToken;
            String clientField = client.c;
            String secondField = client.d;
            long clientValue = client.G;
            int apiVersion = j0_2.a;
            Bundle extras = new Bundle();
            // The extras are filled by j0_2.b from client.G, client.c and client.d, then sent with
            // the package name and token.
            j0_2.b(clientValue, extras, clientField, secondField);
            bundle = service.p(packageName, purchaseToken, extras);
        } catch (DeadObjectException e) {
            client.n(listener, j_2.j, r5_2.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, e);
            return null;
        } catch (Exception e2) {
            client.n(listener, j_2.h, r5_2.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, e2);
            return null;
        }
        // Builds the listener's result from the two values that j0_2.a and j0_2.f read out of the
        // reply bundle.
        listener.onResult(j_2.a(j0_2.a(bundle, "BillingClient"), j0_2.f(bundle, "BillingClient")));
        return null;
    }

    private Object callWithActivity() {
        return i_2.U((i_2) this.client, (Activity) this.first, (c_2) this.second);
    }
}
