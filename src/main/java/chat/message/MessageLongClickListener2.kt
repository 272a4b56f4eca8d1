/*
 * On a long press, binds a reaction preview into the holder's GIF image view, then reports the
 * message to the holder's action listener. Returning true consumes the long press, so no click
 * follows it.
 */
package chat.message

import android.view.View
import app.chat.groupmember.ChatMessageHelpers as MessageActionsHelper
import tv.heyo.app.feature.chat.models.Message

class MessageLongClickListener2 constructor(
    private val viewHolder: MessageViewHolder4,
    private val message: Message
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val context = viewHolder.binding.rootView.context
        val reactionView = viewHolder.binding.ivGifImage

        MessageActionsHelper.bindReactionPreview(context, message, reactionView, viewHolder.messageListActionListener)
        viewHolder.messageListActionListener.onMessageClicked(message)
        return true
    }
}
