/*
 * Waits on a list of futures for a completer-based future. b() combines the futures into one
 * aggregate and schedules a timeout task on the scheduler. It cancels the aggregate when the outer
 * future is cancelled, and completes the completer through a listener once the aggregate finishes.
 * The listeners run on the executor.
 */
package androidx.camera.core.impl;

import com.google.android.gms.internal.firebase_auth_api.k7_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class y_2 implements a4.d_2.c_2 {

    public final List a;
    public final ScheduledExecutorService b;
    public final Executor c;
    public final long d;
    public final boolean e;

    public y_2(ArrayList futures,
        ScheduledExecutorService scheduler, Executor executor) {
        this.a = futures;
        this.b = scheduler;
        this.c = executor;
        // The timeout is fixed, so the timeout task is scheduled 5000 ms after each b() call, and
        // e is always false.
        this.d = 5000L;
        this.e = false;
    }


    @Override
    public final Object b(a4.d_2.a_2 completer) {
        Executor executor = this.c;
        long timeout = this.d;

        // Copies the list so that later changes to a don't alter this wait.
        h0.m_2 allFutures = new h0.m_2(new ArrayList(this.a),
                k7_2.f());

        z_2 timeoutRunnable = new z_2(executor, allFutures, completer,
                timeout);
        ScheduledFuture<?> scheduleTask = this.b.schedule(timeoutRunnable,
                timeout, TimeUnit.MILLISECONDS);
        e.q_2 cancelTask = new e.q_2(allFutures, 2);
        a4.c_2 cancellation = completer.c;
        // With no cancellation future, no cancel listener is added and the aggregate is never
        // cancelled from outside.
        if (cancellation != null) {
            cancellation.addListener(cancelTask, executor);
        }

        // Receives the scheduled timeout task together with the completer and the flag.
        b0_2 onComplete = new b0_2(this.e, completer,
                scheduleTask);

        h0.f_2.b_2 callback = new h0.f_2.b_2(allFutures, onComplete);

        allFutures.addListener(callback, executor);

        return "surfaceList";
    }
}
