/*
 * Static wrapper setting the stream type value on a PlaybackMetrics builder.
 */
package app.compose.window;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackStreamTypeHelper {
    public static void setStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }
}
