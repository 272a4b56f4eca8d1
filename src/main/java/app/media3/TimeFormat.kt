/*
 * Turns millisecond durations into clock-style or day-hour-minute-second strings, dropping any
 * leftover milliseconds.
 */
package app.media3

import java.util.Formatter

object TimeFormat {
    /** The extension form that the video editor calls. */
    @JvmName("formatShortDurationOf")
    fun Long.formatShortDuration(): String = formatShortDuration(this)

    /**
     * Hours appear only when nonzero and are never folded into days. For example, 3,725,000 ms is
     * 3725 s, which splits into 5 s, 2 min and 1 h, giving "1:02:05"; 125,000 ms gives "02:05".
     */
    fun formatShortDuration(milliseconds: Long): String {
        var seconds = milliseconds / 1000
        val remainingSeconds = seconds % 60
        seconds /= 60
        val remainingMinutes = seconds % 60
        seconds /= 60
        val remainingHours = seconds

        val formatter = Formatter()
        return if (remainingHours > 0) {
            formatter.format("%d:%02d:%02d", remainingHours, remainingMinutes, remainingSeconds).toString()
        } else {
            formatter.format("%02d:%02d", remainingMinutes, remainingSeconds).toString()
        }
    }

    /**
     * Days appear only when nonzero, while hours always do: 90,061,000 ms gives "1d 1h 1m 1s" and
     * 125,000 ms gives "0h 2m 5s".
     */
    fun formatLongDuration(milliseconds: Long): String {
        var seconds = milliseconds / 1000
        val remainingSeconds = seconds % 60
        seconds /= 60
        val remainingMinutes = seconds % 60
        seconds /= 60
        val remainingHours = seconds % 24
        seconds /= 24
        val remainingDays = seconds

        val formatter = Formatter()
        return if (remainingDays > 0) {
            formatter.format(
                    "%dd %dh %dm %ds",
                    remainingDays,
                    remainingHours,
                    remainingMinutes,
                    remainingSeconds
            ).toString()
        } else {
            formatter.format(
                    "%dh %dm %ds",
                    remainingHours,
                    remainingMinutes,
                    remainingSeconds
            ).toString()
        }
    }
}
