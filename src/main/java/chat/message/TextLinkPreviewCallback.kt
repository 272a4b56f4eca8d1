/*
 * Applies a fetched link preview to a sent message row. When both binding and preview exist, it
 * clears the body text, shows and binds the preview view with the message text and group id, and
 * caches the preview under the message id. A null preview leaves the row unchanged.
 */
package chat.message

import chat.message.MessageViewHolder3 as SentMessageViewHolder
import app.chat.groupmember.ChatMessageHelpers as ChatMessageHelpersKt
import app.ui.ActionListener
import app.ui.WinnerListAdapter as LinkPreviewDataHolder
import app.media3.show
import tv.heyo.app.feature.chat.helper.LinkPreviewCache
import tv.heyo.app.feature.chat.models.Message

class TextLinkPreviewCallback(
    private val owner: SentMessageViewHolder,
    private val message: Message
) :
    ActionListener {
    override fun setListener(item: LinkPreviewDataHolder?) {
        owner.binding?.run {
            if (item != null) {
                textMessageBody.text = ""
                linkMessagePreview.root.show()
                ChatMessageHelpersKt.bindLinkPreview(linkMessagePreview, item, message.message, owner.group.id)
                LinkPreviewCache.putCache(message.id, item)
            }
        }
    }

    override fun dismiss() {
    }

}
