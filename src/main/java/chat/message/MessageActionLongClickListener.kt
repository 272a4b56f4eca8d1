/*
 * Long-press handler shared by two message row kinds, where the integer type selects which holder
 * cast applies. Type 0 shows the reaction preview from a sent message holder, using its anchor
 * view and swipe offset. Any other type anchors the preview on a web message's wrapper view. Both
 * paths then report the message as clicked and consume the long press.
 */
package chat.message

import chat.message.MessageViewHolder3 as SentMessageViewHolder
import chat.message.GroupViewHolder as WebMessageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.ChatMessageHelpers as ChatMessageHelpersKt
import app.chat.model.Message2 as MessageListItem
import tv.heyo.app.feature.chat.models.Message

class MessageActionLongClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val message: MessageListItem,
    private val type: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The list item must be a Message and the holder must match type, or the casts throw
        // ClassCastException.
        return when (type) {
            0 -> {
                val h = holder as SentMessageViewHolder
                val chatMessage = message as Message
                ChatMessageHelpersKt.showReactionPreview(
                    h.context,
                    chatMessage,
                    h.getAnchorView(),
                    h.actionListener,
                    h.getSwipeOffset()
                )
                h.actionListener.onMessageClicked(chatMessage)
                true
            }
            else -> {
                val h = holder as WebMessageViewHolder
                h.binding.run {
                    val context = root.context
                    val chatMessage = message as Message
                    val actionListener = h.messageListActionListener
                    ChatMessageHelpersKt.bindReactionPreview(
                        context,
                        chatMessage,
                        webViewWrapper,
                        actionListener
                    )
                    actionListener.onMessageClicked(chatMessage)
                }
                true
            }
        }
    }
}
