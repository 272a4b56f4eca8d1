/*
 * Binds the parts of a chat message row that depend on the message's content: simple type checks
 * on a Message, a link preview and a reply preview. The type checks read only message.type and the
 * first media item, so a caller can choose which preview to bind from them. bindReplyPreview finds
 * its views by id on the row, fills them from the parent message, colors the sender name and
 * divider, and attaches a ClickActionHandler to the preview. A message with no parent gets the
 * preview hidden and its click listener cleared.
 */
package app.chat.groupmember

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.ClickActionListener
import app.clicks2.ClickActionHandler
import app.media3.floatDpToPx
import app.media3.hide
import app.media3.show2
import app.ui.WinnerListAdapter as LinkMetaData
import app.ui.binding.LinkMessageBinding
import glip.gg.R
import tv.heyo.app.feature.chat.buildSenderName
import tv.heyo.app.feature.chat.getUserChatColor
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.setupClickableText
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message

object ChatMessageHelpers {

    /**
     * Checks if the message is a reply to another message.
     */
    fun isReplyMessage(message: Message): Boolean {
        // Only the type is checked, so a type-2 message whose parentMessage is null still returns
        // true, while bindReplyPreview decides by parentMessage instead.
        return message.type == 2
    }

    /**
     * Checks if the message has media attachments.
     */
    fun hasMediaAttachments(message: Message): Boolean {
        // Both conditions must hold: a type-0 message with a null or empty media list returns
        // false.
        return message.type == 0 && !message.media.isNullOrEmpty()
    }

    /**
     * Checks if the message has video media attachments.
     */
    fun hasVideoMedia(message: Message): Boolean {
        // Only the first media item is checked, so a list whose first item is type 0 and a later
        // one is type 1 returns false; a null or empty list yields null, which is not 1, so also
        // false.
        return message.type == 0 && message.media?.firstOrNull()?.type == 1
    }

    /**
     * Binds link preview data to the provided binding.
     */
    fun bindLinkPreview(
        binding: LinkMessageBinding?,
        metaData: LinkMetaData,
        message: String,
        groupId: String
    ) {
        // With a null binding nothing is set, not even the click listener.
        binding?.run {
            linkMessageUsername.text = metaData.title
            linkMessageBody.text = metaData.description
            linkMessage.setupClickableText(groupId)
            loadImageWithOptions(
                metaData.imageurl,
                thumbnailView,
                placeholder = R.drawable.glip_placeholder_mini,
                centerCrop = true,
                cornerRadius = 8
            )

            // The listener is built from the raw message string, not the metadata title or
            // description, together with this binding and groupId.
            container.setOnClickListener(ClickActionListener(1, message, this, groupId))
        }
    }

    /**
     * Binds reply preview information to the provided view.
     *
     * Checks for parent messages and populates the reply preview layout.
     */
    fun bindReplyPreview(
        itemView: View,
        message: Message,
        messageListActionListener: MessageListAdapter.MessageListActionListener,
        isCreator: Boolean = false,
        groupObject: Group? = null,
    ) {
        // All seven views are looked up by id on every bind; the calls below use them without null
        // checks, so the row layout must contain each id.
        val replyMessagePreview = itemView.findViewById<ViewGroup>(R.id.replyMessagePreview)
        val replyMessageUsername = itemView.findViewById<TextView>(R.id.replyMessageUsername)
        val replyMessageBody = itemView.findViewById<TextView>(R.id.replyMessageBody)
        val replyDivider = itemView.findViewById<View>(R.id.replyDivider)
        val mediaView = itemView.findViewById<View>(R.id.mediaViewReaction)
        val ivMediaImageReaction = itemView.findViewById<ImageView>(R.id.ivMediaImageReaction)
        val videoLayout = itemView.findViewById<View>(R.id.mediaViewVideoReaction)

        // Only non-creator rows get the subtitle color and full opacity here; creator rows keep
        // whatever color and alpha the layout or an earlier bind gave this text view.
        if (!isCreator) {
            replyMessageBody.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.text_subtitle
                )
            )
            replyMessageBody.alpha = 1f
        }

        if (message.parentMessage != null) {
            // The thumbnail comes from the parent's first media item only, and resolveMediaPath is
            // given both the parent message and that item.
            if (!message.parentMessage?.media.isNullOrEmpty()) {
                val media = message.parentMessage?.media!![0]

                mediaView.show2()

                loadImageWithOptions(
                    ChatUtils.resolveMediaPath(message.parentMessage!!, media),
                    ivMediaImageReaction,
                    placeholder = R.drawable.glip_placeholder_mini,
                    centerCrop = true,
                    cornerRadius = 4
                )

                // A media type other than 0 or 1 runs neither branch, so videoLayout keeps the
                // visibility an earlier bind left on this view.
                if (media.type == 0) {
                    videoLayout.visibility = View.GONE
                } else if (media.type == 1) {
                    videoLayout.visibility = View.VISIBLE
                }
            } else {
                mediaView.hide()
            }

            replyMessagePreview.show2()
            // The shown name is built with groupObject, but the color below comes from
            // buildSenderName(null), so the color does not depend on the group passed in.
            replyMessageUsername.text = message.parentMessage!!.sentby.buildSenderName(groupObject)
            replyMessageBody.text = message.parentMessage!!.message
            if (isCreator) {
                replyMessageUsername.setTextColor(Color.WHITE)
                // Creator rows use white for both the name and the divider, whoever sent the
                // parent message.
                replyDivider.background = ChatUtils.createRoundedDrawable(floatDpToPx(1000f), ColorStateList.valueOf(Color.WHITE))
            } else {
                // getUserChatColor may return null; then the run branch falls back to
                // R.color.chat_username_color, and in both branches the name and divider get the
                // same color.
                message.parentMessage!!.sentby.buildSenderName(null).toString().getUserChatColor()?.let {
                    replyMessageUsername.setTextColor(
                        it
                    )
                    replyDivider.background = ChatUtils.createRoundedDrawable(floatDpToPx(1000f), ColorStateList.valueOf(it))
                } ?: run {
                    val usernameColor = ContextCompat.getColor(
                        replyMessageUsername.context,
                        R.color.chat_username_color
                    )
                    replyMessageUsername.setTextColor(usernameColor)
                    replyDivider.background = ChatUtils.createRoundedDrawable(floatDpToPx(1000f), ColorStateList.valueOf(usernameColor))
                }
            }
            // The handler receives the replying message itself, not its parent, along with the
            // list listener.
            replyMessagePreview.setOnClickListener(
                ClickActionHandler(
                    2,
                    messageListActionListener,
                    message
                )
            )
        } else {
            // The listener is cleared as well as the view hidden, so a view bound earlier to a
            // message with a parent does not keep that message's handler.
            replyMessagePreview.hide()
            replyMessagePreview.setOnClickListener(null)
        }
    }

    fun bindReactionPreview(
        context: Context,
        message: Message,
        itemView: View,
        messageListActionListener: MessageListAdapter.MessageListActionListener
    ) {
    }

    /**
     * The sent rows' form of bindReactionPreview, anchored with the row's swipe offset; it shows
     * the same (empty) preview.
     */
    fun showReactionPreview(
        context: Context,
        message: Message,
        anchor: View,
        messageListActionListener: MessageListAdapter.MessageListActionListener,
        offset: Int
    ) = bindReactionPreview(context, message, anchor, messageListActionListener)
}
