/*
 * When the keyboard reports the send action, sends the input bar's text and consumes the event;
 * any other action returns false, so default handling still runs.
 */
package app.ui.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import tv.heyo.app.feature.customview.MessageInputBar

class MessageInputEditorListener(
    private val inputBar: MessageInputBar
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            inputBar.sendTextMessage()
            return true
        }

        return false
    }
}
