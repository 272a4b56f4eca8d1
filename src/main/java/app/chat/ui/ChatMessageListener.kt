/*
 * A MessageListAdapter.MessageListActionListener whose callbacks all have empty bodies. Handing it
 * to the adapter makes every message-list action do nothing, including message, media, user and
 * reply taps, reactions, mentions, member selection, navigation and captions.
 */
package app.chat.ui

import emoji.Emoji
import app.chat.groupmember.MessageListAdapter
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message

class ChatMessageListener : MessageListAdapter.MessageListActionListener {
    override fun onMessageClicked(message: Message) {
    }

    override fun onMessageLongClicked(message: Message) {
    }

    override fun onUserClicked(userId: String) {
    }

    /**
     * emoji may be null here.
     */
    override fun onReactionClicked(emoji: Emoji?, message: Message) {
    }

    override fun onMembersSelected(group: Group, videos: Array<String>) {
    }

    override fun onReplyClicked(message: Message) {
    }

    override fun onMediaClicked(message: Message) {
    }

    override fun onMediaCommentsClicked(message: Message, group: Group) {
    }

    override fun navigateToMessage(message: Message) {
    }

    override fun onMentionClicked(mention: CharSequence, message: Message) {
    }

    override fun openAddCaption(message: Message) {
    }

}
