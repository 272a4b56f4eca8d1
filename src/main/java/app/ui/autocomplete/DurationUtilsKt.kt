/*
 * Formats media times as minutes and seconds and turns a playback position into per-mille
 * progress.
 */
package app.ui.autocomplete

import java.util.concurrent.TimeUnit

/**
 * Minutes are not capped at 59, so 125000 ms gives 02:05.
 */
fun formatDuration(durationMillis: Long): String {
    return String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(durationMillis),
        TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis))
    )
}

/**
 * Returns -1 when either value is null or duration is zero.
 */
fun progressPerMille(position: Long?, duration: Long?): Int {
    return if (position != null && duration != null && duration != 0L) {
        ((position * 1000) / duration).toInt()
    } else {
        -1
    }
}
