package server

import android.app.Activity
import org.robolectric.Shadows.shadowOf

/** Test helper: writes [activity]'s window, once the main looper is idle, as [writePng] does. */
fun writeScreen(activity: Activity, name: String) {
    shadowOf(android.os.Looper.getMainLooper()).idle()
    writePng(activity.window.decorView, name)
}
