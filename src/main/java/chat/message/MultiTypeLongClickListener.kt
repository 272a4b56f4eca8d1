/*
 * Long-press handler for message rows where type selects the holder: 0 means a received holder and
 * anything else a sent holder. Each path opens the reaction preview, then reports the message as
 * clicked and returns true.
 */
package chat.message

import chat.message.MessageViewHolder3 as SentMessageViewHolder

import chat.message.MessageViewHolder2 as ReceivedMessageViewHolder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.ChatMessageHelpers as ChatMessageHelpersKt
import tv.heyo.app.feature.chat.models.Message

class MultiTypeLongClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val message: Message,
    private val type: Int
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return when (type) {
            0 -> {
                val h = holder as ReceivedMessageViewHolder
                val anchor = h.getAnchorView()
                h.getSwipeOffset()
                val actionListener = h.actionListener
                ChatMessageHelpersKt.bindReactionPreview(h.context, message, anchor, actionListener)
                actionListener.onMessageClicked(message)
                true
            }
            else -> {
                val h = holder as SentMessageViewHolder
                val chatBackground = h.binding.chatBackground
                // Sent messages anchor the preview on the chat background view and pass the swipe
                // offset. The received path instead uses bindReactionPreview on the anchor view.
                ChatMessageHelpersKt.showReactionPreview(
                    h.context,
                    message,
                    chatBackground,
                    h.actionListener,
                    h.getSwipeOffset()
                )
                h.actionListener.onMessageClicked(message)
                true
            }
        }
    }
}
