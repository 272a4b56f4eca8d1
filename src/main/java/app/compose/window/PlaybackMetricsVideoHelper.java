/*
 * Static wrapper recording the dropped video frame count on a PlaybackMetrics builder.
 */
package app.compose.window;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsVideoHelper {

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

}
