package diagnostics

import android.util.Log

/**
 * The log level of the streaming client: messages of this priority (android.util.Log's VERBOSE to
 * ERROR) and above are logged; 0 logs nothing.
 */
object AppLog {
    @JvmField
    var level = 0

    fun isLoggable(priority: Int): Boolean = level != 0 && priority >= Log.VERBOSE && (level and (1 shl priority)) != 0
}
