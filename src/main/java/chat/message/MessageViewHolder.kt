package chat.message

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.MessageListAdapter.MessageListActionListener
import app.chat.model.Message2 as MessageListItem
import messages.DateMessage
import messages.UnreadNewMessagesDivider
import app.click2.ClickDispatcher
import app.callbacks7.gone
import app.callbacks7.visible
import bindings.MessageBinding as MessageItemBinding
import glip.gg.R
import tv.heyo.app.feature.chat.models.Message

/**
 * One chat list row: the same text view shows a chat message, a date label or the unread-messages
 * divider, depending on the item type.
 */
class MessageViewHolder(
    val binding: MessageItemBinding,
    messageListActionListener: MessageListActionListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TYPE_TEXT = 0
    }

    fun bindMessage(message: MessageListItem) {
        val context = binding.textMessageBody.context

        // Holders are reused, so color and caps are reset before every bind. Otherwise a row last
        // used as the unread divider would keep its accent color and all-caps text.
        with(binding.textMessageBody) {
            setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
            isAllCaps = false
        }
        // Hidden by default; only the unread-divider branch shows it again.
        binding.divider.gone()
        when (message) {
            is Message -> {
                binding.textMessageBody.run {
                    text = message.message
                    // type 8 messages are shown as a clickable entry with an arrow
                    if (message.type == 8) {
                        setTextColor(Color.WHITE)
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                        compoundDrawablePadding = 16
                        setOnClickListener(ClickDispatcher(message, 6))
                    } else {
                        // Clears the arrow and click handler that a reused type-8 row may have
                        // left behind.
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        setOnClickListener(null)
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_secondary
                            )
                        )
                    }
                }
            }

            is DateMessage -> {
                binding.textMessageBody.text = message.text
            }

            is UnreadNewMessagesDivider -> {
                binding.textMessageBody.run {
                    text = message.unreadCount.toString()
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.accent_secondary_end
                        )
                    )
                    isAllCaps = true
                }
                binding.divider.visible()
            }
        }
    }
}
