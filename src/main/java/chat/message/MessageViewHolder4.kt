/*
 * Holds a PlayerControlsBinding and the message action listener for one list row.
 * MessageLongClickListener2 reads both to show a reaction preview and report the message.
 */
package chat.message

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.MessageListAdapter.MessageListActionListener
import app.ui.binding.PlayerControlsBinding

class MessageViewHolder4(
    mContext: Context,
    val messageListActionListener: MessageListActionListener,
    val binding: PlayerControlsBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
