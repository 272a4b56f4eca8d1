/*
 * Receives a fetched link preview for a received message and swaps the message's plain text for
 * the rendered preview. Nothing happens when the holder has no binding or the preview is null. The
 * preview is cached under the message id, and the long-press handler is bound again afterwards.
 */
package chat.message

import chat.message.MessageViewHolder2 as ReceivedMessageViewHolder
import app.chat.groupmember.ChatMessageHelpers as ChatMessageHelpersKt
import app.ui.ActionListener
import app.ui.WinnerListAdapter as LinkPreviewDataHolder
import app.media3.show
import tv.heyo.app.feature.chat.helper.LinkPreviewCache
import tv.heyo.app.feature.chat.models.Message

class LinkPreviewCallback(private val owner: ReceivedMessageViewHolder, private val message: Message) :
    ActionListener {
    override fun setListener(item: LinkPreviewDataHolder?) {
        owner.binding?.let { binding ->
            item?.let {
                with(binding) {
                    textMessageBody.text = ""
                    linkMessagePreview.root.show()
                    ChatMessageHelpersKt.bindLinkPreview(linkMessagePreview, item, message.message, owner.group.id)
                    LinkPreviewCache.putCache(message.id, item)
                    owner.bindLongPress(binding, message)
                }
            }
        }
    }

    override fun dismiss() {
    }

}
