/*
 * Row holder for a GIF message that keeps its action listener, binding and group public so
 * GifLongClickListener can reach them from outside.
 */
package chat.message

import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.MessageListAdapter.MessageListActionListener
import app.ui.binding.W2EJobListBinding as ItemGifMessageBinding
import tv.heyo.app.feature.chat.models.Group

class GifMessageViewHolder(
    val messageListActionListener: MessageListActionListener,
    val binding: ItemGifMessageBinding,
    val group: Group
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TYPE_GIF = 0
    }
}
