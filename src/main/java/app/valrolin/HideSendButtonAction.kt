/*
 * End action for the send-button hide animation, which hides the button. The fragment's binding
 * must be non-null when it runs.
 */
package app.valrolin

import app.media3.hide
import tv.heyo.app.ui.valrolin.CommentsFragment

internal class HideSendButtonAction(private val fragment: CommentsFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding!!.ivSendComment.hide()
    }
}
