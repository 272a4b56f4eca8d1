/*
 * Holds the dialog binding, group and action listener for one item, plus hasError.
 * ErrorWebViewClient sets hasError when a load fails and reads it when a page finishes.
 */
package chat.message

import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.MessageListAdapter.MessageListActionListener
import app.ui.binding.DialogBinding
import tv.heyo.app.feature.chat.models.Group

class GroupViewHolder(
    val binding: DialogBinding,
    val group: Group,
    val messageListActionListener: MessageListActionListener
) : RecyclerView.ViewHolder(binding.rootView) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    var hasError = false
}
