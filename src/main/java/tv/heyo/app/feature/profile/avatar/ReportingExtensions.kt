package tv.heyo.app.feature.profile.avatar

import app.media3.logThrowable

/**
 * Runs [block]; an exception it throws is logged and reported (Crashlytics) instead of crashing
 * the avatar screens' click handlers.
 */
inline fun tryWithReportingException(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.logThrowable()
    }
}
