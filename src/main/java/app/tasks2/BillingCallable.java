/*
 * Runs one remote billing request and returns the resulting bundle, turning exceptions into a
 * result bundle instead of letting them escape. It reads the connected service, then passes it the
 * API version, this app's package name, the sku type, the token and the extras through n0. When no
 * service is connected or the call throws, it instead returns a bundle built by j0_2.c from a
 * result constant and a reason code.
 */
package app.tasks2;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.j0_2;
import com.google.android.gms.internal.play_billing.r5_2;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {

    public final b_2 service;
    public final int apiVersion;
    public final String skuType;
    public final String token;
    public final Bundle extras;

    public BillingCallable(b_2 service, int apiVersion, String skuType, String token, c_2 callback, Bundle extras) {
        this.service = service;
        this.apiVersion = apiVersion;
        this.skuType = skuType;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        final b_2 service = this.service;
        final int apiVersion = this.apiVersion;
        final String skuType = this.skuType;
        final String token = this.token;
        final Bundle bundle = this.extras;
        BaseBundle bundle2;
        try {
            e_2 billingService;
            // Reads service.i while holding service.a's monitor, so the read is synchronized with
            // any code that sets it under that monitor; the remote call runs after the lock is
            // released.
            synchronized (service.a) {
                billingService = service.i;
            }
            // With no connected service, no remote call is made and the reply uses the j_2.j
            // result tagged SERVICE_RESET_TO_NULL.
            if (billingService == null) {
                final BillingResult exact = j_2.j;
                bundle2 =
                        j0_2.c(
                                exact,
                           r5_2.SERVICE_RESET_TO_NULL
                      );
            } else {
                bundle2 = billingService.n0(apiVersion, service.g.getPackageName(), skuType, token, bundle);
            }
        } catch (DeadObjectException e) {
            // The remote process has died; this reuses the j_2.j result from the null-service case
            // but is tagged LAUNCH_BILLING_FLOW_EXCEPTION.
            final BillingResult exact = j_2.j;
            bundle2 = j0_2.c(
                    exact,
                   r5_2.LAUNCH_BILLING_FLOW_EXCEPTION
             );
            // Extra text goes under ADDITIONAL_LOG_DETAILS only when describe returns a non-null
            // string.
            final String details = ErrorDetails.describe(e);
            if (details != null) {
                bundle2.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        } catch (Exception e2) {
            // Any other exception maps to j_2.h rather than j_2.j, with the same reason code, so
            // the two failure kinds give different results.
            final BillingResult exact = j_2.h;
            bundle2 = j0_2.c(
                      exact,
                   r5_2.LAUNCH_BILLING_FLOW_EXCEPTION
            );
            final String details = ErrorDetails.describe(e2);
            if (details != null) {
                bundle2.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        }
        return bundle2;
    }
}
