/*
 * Shows the action buttons for one chat message and decides, from MessageActionDialogData, which
 * buttons are visible and what each does on click. setData stores the data in actionData and then
 * sets up delete, reply, forward, comment and pin in turn on the lazily inflated binding.
 * Visibility is set with the hide and show2 helpers. Clicks go to DeleteMessageClickListener,
 * ActionClickListener, onReplyActionClick or onCommentActionClick.
 */
package tv.heyo.app.feature.chat.helper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.chat.ui.DeleteMessageClickListener
import app.chat.ui.LinkPreviewBinding
import app.feed.ActionClickListener
import app.media3.hide
import app.media3.show2
import app.ui.binding.LMsgActionsBinding

import glip.gg.R

import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.isPlainMessage

class MessageActionBottomSheet : FrameLayout {

    /**
     * Stays null until setData is called.
     */
    var actionData: MessageActionDialogData? = null

    /**
     * JvmOverloads gives Java callers constructors taking one, two or three arguments.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_STYLE,
    ) : super(context, attrs, defStyleAttr)

    /**
     * The binding is inflated on first access to binding, with attachToRoot false.
     */
    val bindingLazy = lazy {
        LMsgActionsBinding.inflate(LayoutInflater.from(context), this, false)
    }

    private val binding: LMsgActionsBinding
        get() = bindingLazy.value

    fun setData(messageActionDialogData: MessageActionDialogData) {
        actionData = messageActionDialogData
        binding.apply {
            actionData?.let { actionData ->
                dlgBtnDeleteMessage.apply {
                    // Delete is offered for the user's own messages and to any admin or moderator.
                    if (actionData.message.sentby.id == getCurrentUserId()
                        || actionData.userPrivilegeInfo.isAdmin || actionData.userPrivilegeInfo.isMod
                    ) {
                        // The label is replaced with the delete string only when the message
                        // belongs to someone else, so the user's own messages keep the layout's
                        // text.
                        if (actionData.message.sentby.id != getCurrentUserId()) {
                            text = context.getString(R.string.delete)
                        }
                        show2()
                        setOnClickListener(
                            DeleteMessageClickListener(
                                binding,
                                this@apply,
                                this@MessageActionBottomSheet,
                                actionData
                            )
                        )
                    } else {
                        hide()
                    }
                }
                // Reply is visible only when showReply is true.
                btnReplyMessage.apply {
                    if (!actionData.showReply)
                        hide()
                    else {
                        show2()
                        setOnClickListener { onReplyActionClick(actionData) }
                    }
                }
                // Forward gets a click listener and its visibility is left as it was.
                dlgBtnForward.apply {
                    setOnClickListener { ActionClickListener(this@MessageActionBottomSheet).forward(actionData) }
                }
                btnComment.apply {
                    // Comment needs both the showComment flag and a message that isPlainMessage
                    // accepts.
                    if (actionData.showComment && isPlainMessage(actionData.message)) {
                        show2()
                        setOnClickListener { onCommentActionClick(actionData) }
                    } else {
                        hide()
                    }
                }
                btnPinMessage.apply {
                    // Pin visibility depends only on isAdmin.
                    if (actionData.userPrivilegeInfo.isAdmin) {
                        show2()
                        setOnClickListener {
                            ActionClickListener(this@MessageActionBottomSheet).pin(actionData)
                        }
                    } else {
                        hide()
                    }
                }
            }
        }
    }

    // The listener is not stored
    fun setMessageActionListener(listener: LinkPreviewBinding) {
    }

    companion object {
        /**
         * Zero as defStyleAttr applies no default style attribute.
         */
        const val DEFAULT_STYLE = 0
    }
}
