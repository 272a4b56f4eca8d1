/*
 * Builds and rate-limits telemetry reports for one detector module. The constructor records the
 * app's package name and id, starts two background tasks (one yields the model name, one runs
 * settings.load) and resolves a module version from MODULE_NAMES. reportEvent then asks shouldLog
 * whether this event type was reported recently, using the lastLogTimes map. Each accepted payload
 * goes to a background executor together with the name from getModelName.
 */
package app.languageid;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class BarcodeDetector {
    public static Immutables cachedModule;
    /**
     * Maps each EventType to the SystemClock.elapsedRealtime value, in milliseconds, of its last
     * accepted report; shouldLog reads it and reportEvent writes it.
     */
    public final HashMap lastLogTimes = new HashMap();
    public final HashMap unusedCache = new HashMap();
    public final String packageName;
    public final String appId;
    public final core.SdkSettings options;
    public final Listener config;
    public final String moduleName;
    public final tasks.Task modelNameTask;
    public final tasks.Task loadTask;
    public final int dynamiteVersion;

    public static final SingletonMap MODULE_NAMES = new SingletonMap(new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"});

    public BarcodeDetector(Context context, core.SdkSettings settings, ContextListenerSet listenerSet, String str) {
        this.packageName = context.getPackageName();
        this.appId = core.AppInfo.getAppId(context);
        this.options = settings;
        this.config = listenerSet;
        LoggingSetup.ensureInitialized();
        this.moduleName = str;
        final core.TaskExecutor executor = core.TaskExecutor.getInstance();
        final com.google.android.gms.internal.measurement.a_2 modelNameCallable = new com.google.android.gms.internal.measurement.a_2(this, 1);
        executor.getClass();
        this.modelNameTask = core.TaskExecutor.schedule(modelNameCallable);
        final core.TaskExecutor executor2 = core.TaskExecutor.getInstance();
        Callable callable = settings::load;
        executor2.getClass();
        this.loadTask = core.TaskExecutor.schedule(callable);
        SingletonMap map = MODULE_NAMES;
        // Set to -1 when str has no entry in MODULE_NAMES; otherwise it holds the int
        // DynamiteModule.d returns for the mapped module id.
        this.dynamiteVersion = map.containsKey(str) ? DynamiteModule.d(context, (String) map.get(str), false) : -1;
    }

    /**
     * Picks the nearest-rank element without sorting, so list must already be in ascending order:
     * with 10 items and d = 90, ceil(9.0) - 1 gives index 8, and d = 0 is clamped to index 0. An
     * empty list, or any d above 100, makes get throw IndexOutOfBoundsException.
     */
    public static long percentileValue(ArrayList list, double d) {
        return ((Long) list.get(Math.max(((int) Math.ceil((d / 100.0d) * list.size())) - 1, 0))).longValue();
    }

    public final void reportEvent(final LogEventSupplier timer, final EventType event) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!shouldLog(event, elapsedRealtime)) {
            return;
        }
        // The timestamp is stored before the payload is built, so the 30-second window starts even
        // if timer.build throws.
        this.lastLogTimes.put(event, Long.valueOf(elapsedRealtime));
        final LogEvent payload = timer.build();
        final String modelName = getModelName();
        Object defaultExecutor = core.TaskExecutor.DEFAULT_EXECUTOR;
        // The payload and model name are captured on the caller's thread, and the send runs later
        // on the background executor.
        core.BackgroundExecutor.INSTANCE.execute(new TaskRunnable(this, payload, event, modelName));
    }

    public final String getModelName() {
        tasks.Task task = this.modelNameTask;
        // Until modelNameTask reports success, the name comes from passing moduleName to a helper,
        // so callers never block on the task.
        return task.isSuccessful() ? (String) task.getResult() : com.google.android.gms.common.internal.k_2.c.a(this.moduleName);
    }

    // Each event type is logged at most once every 30 seconds.
    public final boolean shouldLog(EventType event, long startTime) {
        // A missing entry means the event type was never logged. Otherwise the gap must be
        // strictly greater than 30000 ms, so a call exactly 30000 ms later is still dropped.
        return this.lastLogTimes.get(event) == null || startTime - ((Long) this.lastLogTimes.get(event)).longValue() > TimeUnit.SECONDS.toMillis(30L);
    }
}
