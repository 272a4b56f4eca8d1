/*
 * Long-press handler for a GIF message row that shows the reaction preview anchored on the GIF
 * image, then reports the message to the row's action listener.
 */
package chat.message

import android.view.View
import app.chat.groupmember.ChatMessageHelpers as ChatMessageHelpersKt
import tv.heyo.app.feature.chat.models.Message

class GifLongClickListener(
    private val owner: GifMessageViewHolder,
    private val message: Message
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        owner.binding.run {
            ChatMessageHelpersKt.bindReactionPreview(
                root.context,
                message,
                ivGifImage,
                owner.messageListActionListener
            )
        }
        owner.messageListActionListener.onMessageClicked(message)
        // Consumes the long press.
        return true
    }
}
