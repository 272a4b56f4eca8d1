package app.chat.ui

import android.app.Activity
import android.os.Build
import app.prefs.UserPrefs

object FeedbackHelper {
    /**
     * The body of the FAQ screen's feedback mail: a "Feedback: " line to write after, then the
     * device, Android version, app and account that support needs to follow the report up.
     */
    fun buildFeedbackBody(activity: Activity): String = buildString {
        append("Feedback: \n\n\n")
        append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
        append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
        append("App: ").append(activity.packageName).append('\n')
        append("User: ").append(UserPrefs.getUserId()).append('\n')
    }
}
