/*
 * Handles the actions picked in the message actions dialog for comments shown under a parent
 * message in ViewMediaFragment. A reply goes to the fragment's input bar. Deletes and reactions
 * are stored under the parent message. Removing a user opens a confirmation dialog first. Most
 * handlers read the fragment's binding or message with !!, so these must be set before the dialog
 * calls in.
 */
package tv.heyo.app.feature.chat

import android.app.Dialog
import app.chat.callbacks.ChatActionCallback3
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.MultiActionLambda
import com.afollestad.materialdialogs.MaterialDialog
import glip.gg.R
import emoji.Emoji
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import app.callbacks7.showFragmentToast

class MessageActionsListener2(private val fragment: ViewMediaFragment) :
    MessageActionsDialog.ActionListener {

    override fun onReply(messageActionsDialog: Dialog, message: Message) {
        // binding!! throws if the fragment's view binding is null. A missing input bar only skips
        // showing the reply.
        fragment.binding!!.inputBar?.showReply(message)
        messageActionsDialog.dismiss()
    }

    override fun onPin(messageActionsDialog: Dialog, message: Message) {

    }

    override fun onDelete(messageActionsDialog: Dialog, message: Message) {
        // The comment is stored under the parent message's uid, not the tapped message's, so the
        // fragment must hold its parent message.
        val messageIdForComment = fragment.message!!.uid
        // The dialog closes whether the delete succeeds or fails, after a toast that tells which.
        val onDone = ChatActionCallback3(4, fragment, messageActionsDialog)
        // Removes the comment document stored under the parent message
        getFirestore().collection("messageComments").document(messageIdForComment)
            .collection("comments").document(message.uid)
            .delete()
            .addOnSuccessListener { onDone(true) }
            .addOnFailureListener { onDone(false) }
    }

    override fun onReact(messageActionsDialog: Dialog, message: Message, emoji: Emoji?) {
        if (emoji == null) {
            return
        }

        // This is a toggle. If the current user already left this emoji on the message, the
        // reaction is removed; otherwise it is added. The id and sender are compared ignoring
        // case, and one matching reaction is enough to flip add to false.
        var add = true
        val emojiString = emoji.code.toString()

        message.reactions?.let {
            for (reaction in it) {
                if (reaction.id.equals(
                        emojiString,
                        true
                    ) && reaction.sentby.id.equals(getCurrentUserId(), true)
                ) {
                    add = false
                }
            }
        }

        val parentMessage = fragment.message!!
        if (add) {
            MessageDatabase.addCommentReaction(
                parentMessage.id, message = message, emojiId = emojiString
            )
        } else {
            MessageDatabase.removeCommentReaction(
                parentMessage.id, message = message, emojiId = emojiString
            )
        }

        messageActionsDialog.dismiss()
    }

    override fun onComment(messageActionsDialog: Dialog, message: Message) {

    }

    override fun onRemoveUser(messageActionsDialog: Dialog, message: Message) {
        // The actions dialog is dismissed first, even when no group is loaded and nothing else
        // happens.
        messageActionsDialog.dismiss()
        fragment.group?.let { it ->
            if (!it.member_uids.contains(message.sentby.id)) {
                fragment.showFragmentToast(fragment.getString(R.string.user_not_in_group))
                // This return leaves onRemoveUser, not just the let block, because let is inline.
                return
            }

            val user = User(message.sentby.id, message.sentby.name)
            MaterialDialog(fragment.requireContext()).apply {
                this.message(text = fragment.getString(R.string.remove_user_dialog_title, user.buildUserName()))
                positiveButton(R.string.remove) {
                    MultiActionLambda(2, fragment, user, this).invoke(it)
                }
                negativeButton(R.string.cancel) { dismiss() }
            }.show()
        }
    }
}
