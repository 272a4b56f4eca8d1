/*
 * Passes the group and the id of each bundled message's first media to onMembersSelected; null
 * messages or media, or an empty media list, make this throw.
 */
package chat.message

import chat.message.MessageViewHolder2 as ReceivedMessageViewHolder
import tv.heyo.app.feature.chat.models.MessageBundle

class MediaIdsCollector(private val owner: ReceivedMessageViewHolder, private val bundle: MessageBundle) :
    () -> Unit {
    override fun invoke() {
        owner.actionListener.onMembersSelected(owner.group, bundle.messages!!.map { it.media!!.first().id }.toTypedArray())
    }
}
