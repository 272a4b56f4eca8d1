/*
 * Adapts a ComponentActivity to IntentLauncher. It registers a result launcher with
 * WinnerListAdapter(this) as soon as it is built, so it must be created before the activity is
 * started. launch stores the caller's result code only when starting the intent succeeds.
 */
package app.activityresult

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import h.c_2
import i.d_2

class ActivityIntentLauncher(
    val activity: ComponentActivity
) : IntentLauncher {
    /** The result launcher for the activity */
    val launcher: c_2<Intent> =
        activity.registerForActivityResult(d_2(), WinnerListAdapter(this))

    /** Result code expected from [launcher] */
    var resultCode: Int = 0

    var callback: StorageHelper? = null

    override val context: Context
        get() = activity

    override fun launch(resultCode: Int, intent: Intent): Boolean {
        return try {
            launcher.a(intent)
            // Set only after the launch call returns, so an ActivityNotFoundException leaves the
            // earlier code in place.
            this.resultCode = resultCode
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
