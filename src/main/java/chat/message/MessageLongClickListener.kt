/*
 * Long-press handler for a received message row: it shows the reaction preview anchored on the
 * holder's anchor view, reports the message as clicked, and returns true so the press is consumed.
 */
package chat.message

import chat.message.MessageViewHolder2 as ReceivedMessageViewHolder
import android.view.View
import app.chat.groupmember.ChatMessageHelpers as ChatMessageHelpersKt
import tv.heyo.app.feature.chat.models.Message

class MessageLongClickListener(
    private val owner: ReceivedMessageViewHolder,
    private val message: Message
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val anchor = owner.getAnchorView()
        owner.getSwipeOffset()
        val actionListener = owner.actionListener
        ChatMessageHelpersKt.bindReactionPreview(owner.context, message, anchor, actionListener)
        actionListener.onMessageClicked(message)
        return true
    }
}
