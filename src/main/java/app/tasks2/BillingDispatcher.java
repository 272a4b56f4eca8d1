/*
 * Runs one of four actions on a target and payload, chosen by the int kind in run(). Kind 0 hands
 * a BillingResult to the client's purchases-updated listener. Kind 1 reads a finished future and
 * routes its override value or failure through an OverrideResultHandler. Kind 2 calls a
 * CallbackHolder's listener under its lock, and any other kind sends a JSON object to a javascript
 * bridge. toString differs from the default only for kind 1.
 */
package app.tasks2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.google.android.gms.internal.play_billing.j0_2;
import com.google.android.gms.internal.play_billing.p1_2;
import com.google.android.gms.internal.play_billing.r5_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.razorpay.e2_2;
import com.razorpay.e_2;
import com.razorpay.h2_2;
import com.razorpay.s_2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

import support.ToStringHelper;
import tasks.CallbackHolder;
import tasks.FirestoreTask;
import util.collection.ResultCallback;

public final class BillingDispatcher implements Runnable {
    /**
     * Selects the action in run(): 0, 1 and 2 pick their own cases, and any other value sends
     * analytics data.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                notifyPurchasesUpdated();
                return;
            case 1:
                handleOverrideResult();
                return;
            case 2:
                notifyComplete();
                return;
            default:
                sendAnalyticsData();
                return;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 1:
                return describeOverride();
            default:
                return super.toString();
        }
    }

    public BillingDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Stores the same fields as the other constructor but in a different argument order: the first
     * object becomes the payload and the second the target, so a caller must match the order to
     * the constructor it picks.
     */
    public BillingDispatcher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    private void notifyPurchasesUpdated() {
        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) this.target;
        BillingResult result = (BillingResult) this.payload;
        // If client.f.b is set, it receives the result with a null purchase list; otherwise
        // nothing is delivered and only the message goes to j0_2.h.
        if (client.f.b != null) {
            client.f.b.onPurchasesUpdated(result, null);
        } else {
            j0_2.h("BillingClient", "No valid listener is set in BroadcastManager");
        }
    }

    private void handleOverrideResult() {
        Future future = (Future) this.target;
        Object value = future;
        OverrideResultHandler overrideResultHandler = (OverrideResultHandler) this.payload;
        // A p1_2 future can expose its failure through a() without calling get(); a non-null
        // throwable goes straight to the handler and the value is never read.
        if (value instanceof p1_2) {
            Throwable failure = ((p1_2) value).a();
            if (failure != null) {
                overrideResultHandler.handleError(failure);
                return;
            }
        }
        try {
            // The future must already be complete; the IllegalStateException thrown here is caught
            // by the outer catch and handed to handleError like any other failure.
            if (!future.isDone()) {
                throw new IllegalStateException(v_2.a("Future was expected to be done: %s", value));
            }
            boolean interrupted = false;
            // get() is retried after each interrupt so the value is still read. The interrupt is
            // remembered and the flag is restored afterwards, both on success and when another
            // throwable escapes.
            while (true) {
                try {
                    value = future.get();
                    break;
                } catch (InterruptedException ignored) {
                    interrupted = true;
                } catch (Throwable th) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        } catch (ExecutionException e2) {
            overrideResultHandler.handleError(e2.getCause());
            return;
        } catch (Throwable th2) {
            overrideResultHandler.handleError(th2);
            return;
        }
        Integer overrideValue = (Integer) value;
        int intValue = overrideValue;
        i_2 billingClient = (i_2) overrideResultHandler.formats;
        // A positive value overrides the real outcome: for example, 3 becomes a BillingResult with
        // code 3 and the license-tester message, recorded through R under the handler's operation
        // code and passed to its callback. Zero or a negative value runs the fallback Runnable
        // instead.
        if (intValue > 0) {
            int operation = overrideResultHandler.literals;
            BillingResult result = j_2.a(intValue, "Billing override value was set by a license tester.");
            billingClient.R(operation, result, r5_2.LICENSE_TESTER_BILLING_OVERRIDE);
            ((ResultCallback) overrideResultHandler.count).accept(result);
        } else {
            ((Runnable) overrideResultHandler.kinds).run();
        }
    }

    private void sendAnalyticsData() {
        try {
            // For the default kind, the target JSON text is embedded in a javascript call string
            // and passed with 1 to the bridge; any exception is caught, and only its localized
            // message is passed to e_2.i.
            s_2 bridge = ((h2_2) this.payload).b;
            String script = String.format("javascript: CheckoutBridge.sendExtraAnalyticsData(%s)", ((JSONObject) this.target).toString());
            ((e2_2) bridge).e(1, script);
        } catch (Exception e) {
            e_2.i("CxPsntrImpl", "S2", e.getLocalizedMessage());
        }
    }

    private void notifyComplete() {
        // The null check and the call happen under the holder's lock, so both see the same
        // listener; a null listener means nothing is called.
        synchronized (((CallbackHolder) this.payload).lock) {
            if (((CallbackHolder) this.payload).listener != null) {
                ((CallbackHolder) this.payload).listener.onComplete((FirestoreTask) this.target);
            }
        }
    }

    /**
     * Used by toString only for kind 1. It links a new r_2 after the helper's current tail, makes
     * that node the tail and stores the payload handler in it before rendering the helper.
     */
    private String describeOverride() {
        ToStringHelper helper = new ToStringHelper(BillingDispatcher.class.getSimpleName());
        OverrideResultHandler overrideResultHandler = (OverrideResultHandler) this.payload;
        r_2 holder = new r_2();
        ((r_2) helper.tail).c = holder;
        helper.tail = holder;
        holder.b = overrideResultHandler;
        return helper.toString();
    }
}
