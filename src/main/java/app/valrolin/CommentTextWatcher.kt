/*
 * Toggles the comment send button as the input text changes: the button is animated in when the
 * text becomes non-empty and animated out when it is cleared. Only afterTextChanged acts; the
 * other two callbacks are empty. Every call reads the fragment's binding through !!, so this
 * watcher must not fire after the binding is cleared.
 */
package app.valrolin

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.media3.ViewAnimations
import tv.heyo.app.ui.valrolin.CommentsFragment

internal class CommentTextWatcher(private val fragment: CommentsFragment) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val commentsFragment = fragment
        if (editable != null && editable.isNotEmpty()) {
            // Checking isGone first means the show animation starts only on the change from empty
            // to non-empty, not on every keystroke.
            if (commentsFragment.binding!!.ivSendComment.isGone) {
                val sendIcon = commentsFragment.binding!!.ivSendComment
                with(ViewAnimations) { sendIcon.show(ShowSendButtonAction(commentsFragment)) }
            }
        } else if (commentsFragment.binding!!.ivSendComment.isVisible) {
            val sendIcon = commentsFragment.binding!!.ivSendComment
            // Once the hide animation ends, HideSendButtonAction hides the button.
            with(ViewAnimations) { sendIcon.hide(endAction = HideSendButtonAction(commentsFragment)) }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
