/*
 * On a failed telemetry send, stores that send's start time in the logger's lastLogTime, which
 * starts TelemetryLogger's 30-minute suppression window.
 */
package app.languageid;

public final class CacheFailureListener implements tasks.OnFailureListener {
    public final TelemetryLogger logger;
    public final long startTime;

    public CacheFailureListener(TelemetryLogger telemetryLogger, long j) {
        this.logger = telemetryLogger;
        this.startTime = j;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.logger.lastLogTime.set(this.startTime);
    }
}
