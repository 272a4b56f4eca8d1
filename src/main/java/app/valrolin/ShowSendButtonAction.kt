/*
 * End action for the send-button show animation. It calls show2 on the button and sets its
 * parent's padding to 36 dp. The fragment's binding must still be non-null.
 */
package app.valrolin

import app.callbacks7.setParentPaddingDp
import app.media3.show2
import tv.heyo.app.ui.valrolin.CommentsFragment

internal class ShowSendButtonAction(private val fragment: CommentsFragment) : () -> Unit {

    override fun invoke() {
        show2(fragment.binding!!.ivSendComment)
        fragment.binding!!.ivSendComment.setParentPaddingDp(36.0f)
    }
}
