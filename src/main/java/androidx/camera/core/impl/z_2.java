/*
 * Timeout task that y_2 schedules. When it runs it does no work itself: it hands an a0_2, built
 * from the aggregate future, the completer and the timeout, to the executor, so that work leaves
 * the scheduler thread.
 */
package androidx.camera.core.impl;

import java.util.concurrent.Executor;

public final class z_2 implements Runnable {
    public final Executor a;
    public final ak.b_2 b;
    public final a4.d_2.a_2 c;
    public final long d;

    public z_2(Executor executor, h0.m_2 future,
        a4.d_2.a_2 completer,
        long timeoutMillis) {
        this.a = executor;
        this.b = future;
        this.c = completer;
        this.d = timeoutMillis;
    }

    @Override
    public final void run() {
        a0_2 runnable = new a0_2(this.b,
                this.c, this.d);
        this.a.execute(runnable);
    }
}
