package app.activityresult

import android.content.Context
import android.content.Intent

/**
 * An interface to provide intent launching facilities.
 */
interface IntentLauncher {
    /**
     * Launches [intent] and keeps the [resultCode] while doing so.
     *
     * @return True if the intent launch was successful, false otherwise.
     */
    fun launch(resultCode: Int, intent: Intent): Boolean

    /** Context the intents are launched from. */
    val context: Context
}
