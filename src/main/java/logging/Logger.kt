package logging

import android.util.Log

/** Tagged logcat output; [debug] and [warn] format their message with the given values. */
object Logger {

    private const val TAG = "GlipApp"

    fun debug(tag: String, message: String, vararg values: Any?) {
        Log.d(tag, if (values.isEmpty()) message else String.format(message, *values))
    }

    fun warn(tag: String, message: String, vararg values: Any?) {
        Log.w(tag, if (values.isEmpty()) message else String.format(message, *values))
    }

    fun log(message: String) { Log.d(TAG, message) }

    fun log(tag: String, message: String) { Log.d(tag, message) }

    fun logi(message: String) { Log.i(TAG, message) }
}
