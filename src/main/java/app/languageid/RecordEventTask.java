/*
 * Runnable that records one event into a per-EventKind stats recorder held in the owner's cache,
 * creating the recorder on first use. It then asks owner.shouldLog, passing the device's
 * elapsed-realtime clock. When logging is due, it stores that time in lastLogTimes and queues a
 * LogStatsTask on WorkerExecutor.
 */
package app.languageid;

import android.os.SystemClock;

import app.util2.LogCallback;
import mlcommon.ExecutorHolder;
import mlcommon.WorkerExecutor;

import java.util.HashMap;

public final class RecordEventTask implements Runnable {
    public final BarcodeDetector owner;
    public final EventKind key;
    public final Object event;
    public final long timestampMillis;
    public final LogCallback callback;

    public RecordEventTask(BarcodeDetector owner, EventKind key, ModelOptions event, long timestampMillis, LogCallback callback) {
        this.owner = owner;
        this.key = key;
        this.event = event;
        this.timestampMillis = timestampMillis;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HashMap instances = owner.unusedCache;
        EventKind key = this.key;
        // The first event of a kind creates its recorder; later events of that kind reuse it.
        if (!instances.containsKey(key)) {
            instances.put(key, new MusicExploreViewModel());
        }
        StatsRecorder handler = (ImageFileUtils) instances.get(key);
        Long l = timestampMillis;
        handler.record(event, l);
        long realtime = SystemClock.elapsedRealtime();
        if (owner.shouldLog(key, realtime)) {
            owner.lastLogTimes.put(key, realtime);
            Object executor = ExecutorHolder.executor;
            WorkerExecutor.INSTANCE.execute(new LogStatsTask(owner, key, callback));
        }
    }
}
