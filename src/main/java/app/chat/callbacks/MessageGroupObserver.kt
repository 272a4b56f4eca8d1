package app.chat.callbacks

import androidx.lifecycle.Observer
import app.callbacks3.UiCallback
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.models.Group

class MessageGroupObserver(private val groupId: String, private val fragment: MessageListFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val group = value as Group?
        if (group != null) {
            fragment.group = group
            fragment.setupChatList()
        } else {
            // With no cached group, it is loaded instead, and the branch above receives the
            // result.
            MessageDatabase.loadGroup(groupId) { if (it != null) onChanged(it) }
        }
    }
}
