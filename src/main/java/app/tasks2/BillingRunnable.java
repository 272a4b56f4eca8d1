/*
 * Runs one of five jobs chosen by kind. Kind 0 reports an execute-async timeout, kind 1 times out
 * a pending messenger request and kind 2 passes measurement metadata to a service after its
 * readiness check. Kind 3 runs a Callable and settles a Task with its outcome. Any other kind
 * releases one reference to a face-detector model and closes the detector when the last reference
 * goes.
 */
package app.tasks2;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.j_2;
import com.google.android.gms.cloudmessaging.zzp;
import com.google.android.gms.internal.play_billing.r5_2;

import analytics.cache.MeasurementEventHandler;

import java.util.concurrent.Callable;

import app.languageid.EventLogEntry;
import app.languageid.EventLogger;
import app.languageid.FaceDetectorEvent;
import app.languageid.ModelOptions;
import app.languageid.ModelType;
import app.languageid.TaskRunnable;

import messaging.MessengerIpcClient;
import messaging.MessengerRequest;
import support.ResultCache;
import support.StatsCache;
import facedetection.OnDeviceFaceDetector;
import mlcommon.BackgroundExecutor;
import mlcommon.ExecutorHolder;
import mlcommon.ModelResource;
import tasks.CompletionHandler;
import tasks.Task;

public final class BillingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                timeoutExecuteAsync();
                return;
            case 1:
                timeoutRequest();
                return;
            case 2:
                handleMeasurement();
                return;
            case 3:
                runCallable();
                return;
            default:
                releaseModel();
                return;
        }
    }

    public BillingRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 2, with the handler as payload and the metadata as target, so handleMeasurement
     * finds both where it casts them.
     */
    public BillingRunnable(MeasurementEventHandler handler, com.google.android.gms.measurement.internal.zzp metadata) {
        this.kind = 2;
        this.payload = handler;
        this.target = metadata;
    }

    private void releaseModel() {
        ModelResource resource = (ModelResource) this.target;
        CompletionHandler completionHandler = (CompletionHandler) this.payload;
        // Each run drops one reference; with refCount at 2, this leaves 1 and skips the close
        // block, while a count of 1 drops to 0 and closes the detector.
        int remaining = resource.refCount.decrementAndGet();
        com.google.android.gms.common.internal.n_2.m(remaining >= 0);
        if (remaining == 0) {
            OnDeviceFaceDetector onDeviceFaceDetector = (OnDeviceFaceDetector) resource;
            // The detector's monitor is held while its native detector is shut down, needsInit is
            // set and the close event is queued; the event records a thick or thin model type from
            // useThickModel.
            synchronized (onDeviceFaceDetector) {
                onDeviceFaceDetector.nativeDetector.zzb();
                OnDeviceFaceDetector.needsInit.set(true);
                EventLogger logger = onDeviceFaceDetector.eventLogger;
                ModelOptions options = new ModelOptions();
                options.modelType = onDeviceFaceDetector.useThickModel ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
                EventLogEntry entry = new EventLogEntry(options, 0);
                FaceDetectorEvent event = FaceDetectorEvent.ON_DEVICE_FACE_CLOSE;
                String tag = logger.getEventTag();
                Object executorLock = ExecutorHolder.sharedLock;
                BackgroundExecutor.INSTANCE.execute(new TaskRunnable(logger, entry, event, tag));
            }
            resource.initialized.set(false);
        }
        // Both caches are cleared and the handler completed on every release, not only the last
        // one.
        ResultCache.entries.clear();
        StatsCache.entries.clear();
        completionHandler.complete(null);
    }

    private void timeoutExecuteAsync() {
        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) this.target;
        BillingResultListener listener = (BillingResultListener) this.payload;
        BillingResult result = j_2.k;
        // Records the timeout with K under operation 3 using j_2.k, then gives the same result to
        // the listener.
        client.K(3, result, r5_2.EXECUTE_ASYNC_TIMEOUT);
        listener.onResult(result);
    }

    private void handleMeasurement() {
        MeasurementEventHandler measurementEventHandler = (MeasurementEventHandler) this.payload;
        measurementEventHandler.service.checkReady();
        measurementEventHandler.service.handleMetadata((com.google.android.gms.measurement.internal.zzp) this.target);
    }

    private void timeoutRequest() {
        MessengerIpcClient messengerIpcClient = (MessengerIpcClient) this.target;
        int requestId = ((MessengerRequest) this.payload).requestId;
        // The lookup and removal happen under the client's monitor. If the request is no longer in
        // pendingRequests, nothing is logged, failed or checked.
        synchronized (messengerIpcClient) {
            MessengerRequest messengerRequest = messengerIpcClient.pendingRequests.get(requestId);
            if (messengerRequest != null) {
                StringBuilder sb = new StringBuilder(31);
                sb.append("Timing out request: ");
                sb.append(requestId);
                Log.w("MessengerIpcClient", sb.toString());
                // The request is removed before it is failed, and only then is checkIdle run, so
                // the idle check no longer counts it.
                messengerIpcClient.pendingRequests.remove(requestId);
                messengerRequest.fail(new zzp("Timed out waiting for response"));
                messengerIpcClient.checkIdle();
            }
        }
    }

    private void runCallable() {
        Task task = (Task) this.target;
        try {
            // An Exception from the callable is stored as is, while any other Throwable is wrapped
            // in a RuntimeException, so errors also settle the task instead of escaping run().
            task.setResult(((Callable) this.payload).call());
        } catch (Exception e) {
            task.setException(e);
        } catch (Throwable th) {
            task.setException(new RuntimeException(th));
        }
    }
}
