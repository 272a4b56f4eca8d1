/*
 * Turns a millisecond count into a clock string. Hours appear only when nonzero: 3725000 gives
 * "1:02:05" and 65000 gives "01:05". Partial seconds are truncated.
 */
package app.concurrent

import java.util.Formatter

object TimeFormatter {
    fun formatMillis(f: Float): String {
        val totalSeconds = (f / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / (60 * 60)
        val formatter = Formatter()
        return (if (hours > 0)
            formatter.format("%d:%02d:%02d", hours, minutes, seconds)
        else
            formatter.format("%02d:%02d", minutes, seconds)).toString()
    }
}
