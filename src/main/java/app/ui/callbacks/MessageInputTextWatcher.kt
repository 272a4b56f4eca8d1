/*
 * Keeps the input bar's buttons in step with its text after every edit. Non-empty text outside
 * caption mode switches to the super chat button. Empty text, or any text in caption mode,
 * restores the send buttons. A null editable changes nothing.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.social.ContentType
import tv.heyo.app.feature.customview.MessageInputBar

class MessageInputTextWatcher(
    private val inputBar: MessageInputBar
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val edt = editable ?: return
        val hasText = edt.length > 0
        if (hasText && inputBar.messageInputBarType != ContentType.CAPTION) {
            inputBar.updateSuperChatButton()
        } else {
            inputBar.updateSendButtons()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }
}
