/*
 * Wraps an action as a click listener that drops clicks arriving within one second of the last
 * accepted click.
 */
package app.media4

import android.os.SystemClock
import android.view.View
import app.callbacks7.ActionLambda

class DebouncedClickListener(action: ActionLambda) :
    View.OnClickListener {
    var lastClickTime: Long = 0
    val debounceInterval = 1000 // milliseconds
    val action: (View) -> Unit = { action(it) }

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceInterval) {
            return
        }
        // Only accepted clicks reset the window, so taps every 500 ms fire at most once per
        // second.
        lastClickTime = SystemClock.elapsedRealtime()
        action(v)
    }
}
