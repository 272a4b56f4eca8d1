package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The app's log: messages go to logcat under one tag, exceptions also to Crashlytics. */
object AppLogger {

    private const val TAG = "GlipApp"

    fun log(message: String) { Log.d(TAG, message) }

    fun d(message: String) { Log.d(TAG, message) }

    fun i(message: String) { Log.i(TAG, message) }

    fun info(message: String) { Log.i(TAG, message) }

    fun error(message: String) { Log.e(TAG, message) }

    /** Notes a step that was left out because its condition did not hold. */
    fun logSkipped() { Log.d(TAG, "skipped") }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    /** The same log, for callers that hold the logger as a value. */
    object LogTreeInstance {
        fun log(message: String) = AppLogger.log(message)
        fun debug(message: String) = AppLogger.d(message)
        fun info(message: String) = AppLogger.info(message)
        fun error(message: String) = AppLogger.error(message)
        fun logError(message: String) = AppLogger.error(message)
    }

    val logTree get() = LogTreeInstance
    val logTreeInstance get() = LogTreeInstance
    val instance get() = LogTreeInstance
}
