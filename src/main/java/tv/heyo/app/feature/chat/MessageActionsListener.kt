/*
 * Handles the actions picked from the message actions dialog of a message list fragment: reply,
 * pin, delete, react, comment and remove user. Most handlers dismiss the dialog and then act
 * through the fragment's binding, adapter, group and chat section. Pin writes to Firestore and
 * reports through callback objects, delete goes through fetchMessage with a task callback, and
 * react toggles the current user's reaction. Remove user asks for confirmation only when the
 * sender is still a group member and shows a toast otherwise.
 */
package tv.heyo.app.feature.chat

import app.chat.MediaActionLambda
import android.app.Dialog
import app.chat.callbacks.ChatActionCallbacks
import app.chat.callbacks.FailureHandler
import app.chat.callbacks.SuccessForwarder
import app.chat.callbacks.MessageDatabase.fetchMessage
import app.click.CallbackDispatcher
import app.callbacks5.DispatchFunction
import emoji.Emoji
import app.callbacks7.showFragmentToast
import glip.gg.R
import com.afollestad.materialdialogs.MaterialDialog as f_2
import com.google.android.gms.tasks.TaskExecutors
import app.callbacks4.CallbackTask
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.glip.IntentLauncher

class MessageActionsListener(private val fragment: MessageListFragment) :
    MessageActionsDialog.ActionListener {

    override fun onReply(dialog: Dialog, message: Message) {
        (fragment.binding!!.messageInputBar as MessageInputBar).showReply(message)
        dialog.dismiss()
    }

    override fun onPin(dialog: Dialog, message: Message) {
        dialog.dismiss()
        // The pinned copy goes to the document named by the message uid under the section path's
        // pinned/messages collection. Pinning the same message again therefore overwrites that
        // same document.
        val path = getSectionMessagesPath(fragment.chatSection)
        val callback = CallbackDispatcher(fragment, 5)
        val task =
            getFirestore().collection(path).document("pinned").collection("messages")
                .document(message.uid).set(message)
        // Success is delivered on the main-thread executor and wrapped with the message. Failure
        // goes to the same dispatcher with a different selector.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessForwarder(2, ChatActionCallbacks(1, callback, message)))
        task.addOnFailureListener(FailureHandler(callback, 1))
    }

    override fun onDelete(dialog: Dialog, message: Message) {
        // The message is dropped from the adapter's list before the stored copy is fetched. The
        // dialog is handed to the callback task instead of being dismissed here.
        fragment.adapter.messages.remove(message)
        fetchMessage(
            message,
            getSectionMessagesPath(fragment.chatSection),
            CallbackTask(1, fragment, dialog)
        )
    }

    override fun onReact(dialog: Dialog, message: Message, emoji: Emoji?) {
        // A null emoji makes the whole handler do nothing, and the dialog stays open.
        emoji?.apply {
            val reactedId = id.toString()
            // z starts true, meaning add. It becomes false only when the current user already sent
            // this emoji; for example, an existing reaction with id "42" from the current user,
            // when emoji 42 is picked, leads to removeReaction.
            var z = true
            val reactions = message.reactions
            if (reactions != null) {
                val iterator: Iterator<Message.Reaction> = reactions.iterator()
                // Every reaction is scanned without stopping at a match. A null reactions list
                // skips the scan, so the reaction is added.
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val reaction = iterator.next()
                    // Only a reaction with this emoji sent by the current user counts as already reacted
                    if (reaction.id.equals(reactedId, ignoreCase = true) &&
                        reaction.sentby.id.equals(getCurrentUserId(), ignoreCase = true)
                    ) {
                        z = false
                    }
                }
            }
            if (z) {
                fragment.addReaction(message, reactedId)
            } else {
                fragment.removeReaction(message, reactedId)
            }
            dialog.dismiss()
        }
    }

    override fun onComment(dialog: Dialog, message: Message) {
        dialog.dismiss()
        val list = listOf(message)
        IntentLauncher.openViewMedia(
            fragment.requireContext(),
            ViewMediaActivity.ViewMediaArgs(
                list, 0, fragment.group.id,
                getSectionMessagesPath(fragment.chatSection), "message_action_comment", true
            )
        )
    }

    override fun onRemoveUser(dialog: Dialog, message: Message) {
        dialog.dismiss()
        val id = message.sentby.id
        val messageFragment = fragment
        // Membership is checked by looking up the sender id in the group's member_uids.
        if (messageFragment.group.member_uids.contains(id)) {
            val user = User(message.sentby.id, message.sentby.name)
            val builder = f_2(messageFragment.requireContext())
            builder.message(null, messageFragment.getString(R.string.remove_user_dialog_title, user.buildUserName(null)))
            // The confirm button hands the user and the builder to MediaActionLambda, and cancel
            // goes to DispatchFunction.
            builder.positiveButton(R.string.remove, null, MediaActionLambda(1, messageFragment, user, builder)::invoke)
            builder.negativeButton(R.string.cancel, null, DispatchFunction(builder, 6)::invoke)
            builder.show()
            return
        }
        fragment.showFragmentToast(fragment.getString(R.string.user_not_in_group))
    }
}
