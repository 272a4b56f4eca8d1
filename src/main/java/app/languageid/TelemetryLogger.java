/*
 * Sends single-call telemetry records through a TelemetryClient built for "mlkit:vision". Each
 * logEvent wraps its arguments in one MethodInvocation inside a TelemetryData. The lastLogTime
 * field is shared with CacheFailureListener, which records the start time of a failed send, and
 * logEvent checks that field to decide whether to send at all.
 */
package app.languageid;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class TelemetryLogger {
    /**
     * The value -1 means no failed send is recorded. Only the failure listener sets it, so
     * successful sends never start suppression.
     */
    public final AtomicLong lastLogTime = new AtomicLong(-1L);
    public final telemetry.TelemetryClient telemetryClient;

    public TelemetryLogger(Context context) {
        com.google.android.gms.common.internal.p_2 defaultOptions = com.google.android.gms.common.internal.p_2.b;
        com.google.android.gms.common.internal.p_2.a_2 optionsBuilder = new com.google.android.gms.common.internal.p_2.a_2();
        optionsBuilder.a = "mlkit:vision";
        com.google.android.gms.common.internal.p_2 options = new com.google.android.gms.common.internal.p_2(optionsBuilder.a);
        this.telemetryClient = new telemetry.TelemetryClient(context, options);
    }

    // After a failed send, further sends are suppressed for 30 minutes.
    public final synchronized void logEvent(long j, int i, int i2, long j2) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The gap must be strictly greater than 30 minutes since the failed send started; calls
        // inside the window are dropped, not queued.
        if (this.lastLogTime.get() == -1 || elapsedRealtime - this.lastLogTime.get() > TimeUnit.MINUTES.toMillis(30L)) {
            // i, i2, j and j2 fill the first, second, fourth and fifth MethodInvocation arguments,
            // and the rest are fixed at 0, null, null, 0 and -1. elapsedRealtime is captured for
            // the listener before the send runs.
            this.telemetryClient.log(new TelemetryData(0, Arrays.asList(new MethodInvocation(i, i2, 0, j, j2, null, null, 0, -1)))).addOnFailureListener(new CacheFailureListener(this, elapsedRealtime));
        }
    }
}
