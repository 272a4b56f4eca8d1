/*
 * Turns timestamps into relative-time text with Android's DateUtils, measured against the current
 * clock at minute resolution. ISO strings are parsed as GMT first. formatWatchDuration builds on
 * formatRelativeTime to phrase how long something has been watched.
 */
package app.media3

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

fun relativeTimeFromIso(timestamp: String): String? {
    try {
        // The pattern needs exactly three fraction digits and a literal Z. Any other shape throws
        // ParseException, so the function returns null.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        format.timeZone = TimeZone.getTimeZone("GMT")

        return format.parse(timestamp)?.let { parsedDate ->
            DateUtils.getRelativeTimeSpanString(
                parsedDate.time,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS
            ).toString()
        }
    } catch (e: ParseException) {
        e.printStackTrace()
        return null
    }
}

fun formatWatchDuration(watchTimestamp: Long): String {
    val time = formatRelativeTime(watchTimestamp)
    if (time != null) {
        val sanitizedTime = time.replace("ago", "")
        // Less than a minute elapsed, or nothing left once "ago" is removed, reads as " now ".
        // Otherwise the leading " for " turns the span into a duration phrase.
        return if (System.currentTimeMillis() - watchTimestamp >= DateUtils.MINUTE_IN_MILLIS && !sanitizedTime.isEmpty()) {
            " for $sanitizedTime"
        } else {
            " now "
        }
    }
    return ""
}

fun formatRelativeTime(timestamp: Long?): String {
    try {
        // A null timestamp gives an empty string without consulting the clock.
        return if (timestamp == null) {
            ""
        } else {
            DateUtils.getRelativeTimeSpanString(
                timestamp,
                System.currentTimeMillis(), 
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString()
        }
    } catch (pe: ParseException) {
        pe.printStackTrace()
    }
    return ""
}
