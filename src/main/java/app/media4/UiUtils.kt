/*
 * Shared UI and formatting helpers: toasts, fade animations, vibration, and display text for
 * bitrates, durations and date strings. Two SimpleDateFormat instances are held as shared fields,
 * and the other parsers are created per call. exceptionHandler is the coroutine handler other code
 * passes to launch, so uncaught coroutine failures are only printed.
 */
package app.media4

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object UiUtils {
    val dateToStringFormat = SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z (z)", Locale.ENGLISH)
    
    /**
     * Reads the same ISO shape as parseIsoDate, in UTC. It serves as the fallback in
     * parseDateMillis.
     */
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").also {
        it.timeZone = TimeZone.getTimeZone("UTC")
    }

    val gson = Gson()

    /** Where view models run their file and network work. */
    val backgroundDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    /** A short toast in the middle of the screen; call it on the main thread. */
    fun showToastCentre(context: Context, message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
    val blockedPackages = listOf("com.discord", "com.instagram.android", "com.whatsapp")

    fun sanitize(s: String?): String {
        // Cuts at the first "?": "a/b.mp4?t=1" gives "a/b.mp4", a string without "?" comes back
        // whole, and null gives "".
        return if (s == null) "" else s.substringBefore("?")
    }

    fun fadeIn(view: View, durationMs: Long = 300) {
        // Shown at alpha 0 before animating, so the fade is visible from its first frame.
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(durationMs).setListener(ShowOnStartListener(view, null))
    }

    fun fadeOut(view: View, durationMs: Long = 300, onDone: (() -> Unit)? = null) {
        view.visibility = View.VISIBLE
        // Fading starts after a fixed 500 ms delay. When it ends the view becomes GONE and onDone
        // runs, so with durationMs 300 that happens about 800 ms after the call.
        view.animate().alpha(0f)
            .setStartDelay(500)
            .setDuration(durationMs)
            .setListener(HideOnEndListener(view, onDone))
    }

    fun formatBitrate(bitrate: Int): String {
        // Uses binary units with integer division. 5,000,000 / 1024 / 1024 = 4 gives "4 Mbps", and
        // 1,048,576 itself is not above the limit, so it shows as "1024 Kbps".
        return if (bitrate > (1024 * 1024)) {
            "${(bitrate / 1024 / 1024)} Mbps"
        } else {
            "${(bitrate / 1024)} Kbps"
        }
    }

    fun formatClockTime(timestamp: Long): String {
        // 12-hour clock with an AM/PM marker, in the device's default time zone.
        val formattedDate: CharSequence = DateFormat.format("hh:mm aaa", timestamp)
        return formattedDate as String
    }

    fun formatTimestampClock(timestamp: String, format: String): String {
        val date = parseIsoDate(timestamp)
        // An unparseable timestamp throws NullPointerException here instead of returning text.
        return formatClockTime(date?.time ?: throw NullPointerException())
    }

    fun parseIsoDate(timestamp: String): Date? {
        // Failure is printed and yields null, so callers must handle a missing date.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        var formatted: Date? = null
        try {
            formatted = dateFormat.parse(timestamp)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formatted
    }

    // Tries the date-string format first, then ISO 8601
    fun parseDateMillis(value: String?): Long {
        // Null or empty input returns 0 without parsing. When both formats fail the result is also
        // 0, so 0 means either no date or an unreadable one.
        if (value.isNullOrEmpty()) return 0L
        var time = 0L
        try {
            val date = dateToStringFormat.parse(value)
            time = date?.time ?: 0L
        } catch (e: Exception) {
            try {
                val isoDate = isoDateFormat.parse(value)
                time = isoDate?.time ?: 0L
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return time
    }

    fun parseMapAs(type: Class<*>, map: Map<*, *>?): Any? {
        // Round-trips through JSON so a map of raw values becomes an instance of type. A null map
        // serializes to "null" and yields null.
        return gson.fromJson(gson.toJson(map), type)
    }

    fun formatDuration(millis: Long): String? {
        // Whole hours are dropped. For example, 3,725,000 ms leaves 125,000, giving 2 minutes and
        // 5 seconds, which reads "2:05".
        val remainder = millis % 3600000
        val min = (remainder / 60000).toInt()
        val sec = ((remainder % 60000) / 1000).toInt()
        
        val secStr = if (sec < 10) "0$sec" else "$sec"
        return "$min:$secStr"
    }

    /**
     * Keyed as a CoroutineExceptionHandler element so launch picks it up from the context.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /** [vibrate] for callers that pass the view. */
    @JvmName("vibrateView")
    fun vibrate(view: View) = view.vibrate()

    /**
     * Compiles to vibrate(View) on the JVM. That is why the plain-parameter wrapper carries a
     * separate JvmName.
     */
    fun View.vibrate() {
        // A null context or service result fails this non-null cast and throws.
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        
        when {
            // API 26 to 28 use a short one-shot and API 29 and above the predefined click
            // effect. Below 26 nothing vibrates.
            Build.VERSION.SDK_INT in Build.VERSION_CODES.O..(Build.VERSION_CODES.Q - 1) -> {
                // A 20 ms pulse at the device's default strength.
                vibrator.vibrate(android.os.VibrationEffect.createOneShot(20, android.os.VibrationEffect.DEFAULT_AMPLITUDE))
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                vibrator.vibrate(android.os.VibrationEffect.createPredefined(android.os.VibrationEffect.EFFECT_CLICK))
            }
        }
    }
}
