package app.vocal.call

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * Sends the typed message on the IME send action or a pressed Enter key.
 */
class EditorActionListener(val activity: VocalCallActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // IME actions arrive with a null event. Enter is only handled on ACTION_DOWN, so the
        // key-up does not send the message twice.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
            activity.sendTextMessage()
            // Returning true consumes the action. False leaves other keys to the default handling.
            return true
        }
        return false
    }
}
