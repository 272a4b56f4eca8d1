/*
 * Runs one of five jobs, chosen by kind, on whatever thread calls run. Each job casts target and
 * payload to the types it needs. Kinds 0 to 3 make billing, service-connection,
 * conditional-property and consent calls. Any other kind runs a Callable and reports its value or
 * its failure to a ResultSink.
 */
package app.tasks2;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.internal.n_2;
import com.google.android.gms.internal.play_billing.r5_2;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzav;
import com.google.android.gms.measurement.internal.zzll;
import com.google.android.gms.measurement.internal.zzp;
import com.google.mlkit.common.MlKitException;

import analytics.ConsentManager;
import analytics.ConsentService;
import analytics.EventStore;
import analytics.Log;
import analytics.MeasurementCore;
import analytics.MessageItemBinding;
import analytics.ServiceHolder;

import results.ResultSink;

import java.util.concurrent.Callable;

public final class TaskRunner implements Runnable {

    public final Object payload;

    public final Object target;

    /**
     * Selects the branch in run, and any value outside 0 to 3 takes the Callable path.
     */
    public final int kind;

    /**
     * Sets the same fields as the other constructor; only the argument order and the Parcelable
     * payload type differ.
     */
    public TaskRunner(Object target, Parcelable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunner(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        // Every branch casts without checking, so a target or payload of the wrong type throws
        // ClassCastException out of run.
        switch (kind) {
            case 0: {
                ((com.android.billingclient.api.b_2) this.payload).K(9, com.android.billingclient.api.j_2.k, r5_2.EXECUTE_ASYNC_TIMEOUT);
                com.google.android.gms.internal.play_billing.b0_2 unused = com.google.android.gms.internal.play_billing.d0_2.b;
                ((DefinitionLambda) this.target).onResult(com.android.billingclient.api.j_2.k, com.google.android.gms.internal.play_billing.k0_2.e);
                return;
            }
            case 1: {
                ServiceHolder runner = (ServiceHolder) this.target;
                runner.service.connect();
                runner.service.handle((zzp) this.payload);
                return;
            }
            case 2: {
                Bundle payload = (Bundle) this.payload;
                MessageItemBinding runner = (MessageItemBinding) this.target;

                runner.ensureReady();
                runner.ensureActive();
                n_2.j(payload);
                String string = payload.getString("name");
                String string2 = payload.getString("origin");
                n_2.f(string);
                n_2.f(string2);
                n_2.j(payload.get("value"));
                MeasurementCore core = runner.core;
                // With measurement disabled, the property is dropped after an info log and never
                // reaches the remote service.
                if (!core.isEnabled()) {
                    Log logger = core.logger;
                    MeasurementCore.checkInitialized(logger);
                    logger.info.log("Conditional property not set since app measurement is disabled");
                    return;
                }
                zzll tmpOne = new zzll(payload.getLong("triggered_timestamp"), payload.get("value"), string, string2);
                zzav zzavOne;
                zzav zzavTwo;
                zzav tmpTwo;
                try {
                    // All three events use app_id and the origin, and they differ only in which
                    // name and params keys they read.
                    EventStore one = core.eventStore;
                    MeasurementCore.checkStoreInitialized(one);
                    zzavOne = one.createEvent(payload.getString("app_id"), payload.getString("triggered_event_name"), payload.getBundle("triggered_event_params"), string2, 0L, true);
                    zzavTwo = one.createEvent(payload.getString("app_id"), payload.getString("timed_out_event_name"), payload.getBundle("timed_out_event_params"), string2, 0L, true);
                    tmpTwo = one.createEvent(payload.getString("app_id"), payload.getString("expired_event_name"), payload.getBundle("expired_event_params"), string2, 0L, true);
                } catch (IllegalArgumentException ignored) {
                    return;
                }
                // Argument order: the timed-out event comes before trigger_timeout, the triggered
                // event comes after it, and the expired event comes last, after time_to_live.
                zzab property = new zzab(payload.getString("app_id"), string2, tmpOne, payload.getLong("creation_timestamp"), false, payload.getString("trigger_event_name"), zzavTwo, payload.getLong("trigger_timeout"), zzavOne, payload.getLong("time_to_live"), tmpTwo);
                core.getRemoteService().setConditionalProperty(property);
                return;
            }
            case 3: {
                ConsentManager manager = (ConsentManager) target;

                ConsentService simpleImpl = manager.service;

                MeasurementCore core = manager.core;
                // Without a service, the consent payload is not sent and only an error is logged.
                if (simpleImpl == null) {
                    Log logger = core.logger;
                    MeasurementCore.checkInitialized(logger);
                    logger.error.log("Failed to send consent settings to service");
                    return;
                }
                try {
                    n_2.j((zzp) payload);
                    // onConsentSent runs only when sendConsent returns normally. A RemoteException
                    // skips it and is logged instead.
                    simpleImpl.sendConsent((zzp) payload);

                    ((ConsentManager) target).onConsentSent();
                } catch (RemoteException e) {
                    Log logger = core.logger;
                    MeasurementCore.checkInitialized(logger);
                    logger.error.logWithException(e, "Failed to send consent settings to the service");
                }
                return;
            }
            default: {
                // Runs the Callable on the current thread and completes the ResultSink with either
                // a result or an exception.
                Callable callable = (Callable) payload;
                ResultSink one = (ResultSink) target;
                Object obj;
                try {
                    obj = callable.call();
                } catch (MlKitException exception) {
                    one.setException(exception);
                    return;
                } catch (Exception exception) {
                    // Any other Exception, such as a NullPointerException, is wrapped in an
                    // MlKitException with code 13 and kept as its cause.
                    one.setException(new MlKitException(13, "Internal error has occurred when executing ML Kit tasks", exception));
                    return;
                }
                one.setResult(obj);
            }
        }
    }
}
