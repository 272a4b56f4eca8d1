/*
 * Removes the current user's reaction for one emoji from a message and writes the resulting
 * reaction list to Firestore. Success is reported on the main thread, and both success and failure
 * go through handlers that wrap the optional callback.
 */
package app.chat.callbacks

import app.callbacks4.CallbackDispatcher2
import app.callbacks6.TaskFailureHandler
import com.google.android.gms.tasks.TaskExecutors
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.models.Message

class ReactionRemoveCallback(
    val messageCollectionRef: String,
    val emojiId: String,
    val callback: ((Any?) -> Unit)?,
    val message: Message
) : Function1<Any?, Unit> {

    /**
     * A null argument does nothing. The document that gets updated is chosen by the constructor's
     * message uid, not the argument's.
     */
    override fun invoke(msg: Any?) {

        (msg as Message?)?.let {
            // The current user's reaction with this emoji
            val reaction = it.reactions?.find { r ->
                r.id.equals(emojiId, true) &&
                        r.sentby.id.equals(
                            getCurrentUserId(),
                            true
                        )
            }
            // Emoji and user ids are compared ignoring case, and only the first match is removed.
            // If nothing matches, the unchanged list is still written.
            it.reactions = it.reactions?.toMutableList()?.apply {
                reaction?.let { this.remove(it) }
            }

            getFirestore().collection(messageCollectionRef)
                .document(message.uid)
                .update("reactions", it.reactions)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessCallback(CallbackDispatcher2(callback, 7), 2))
                .addOnFailureListener(TaskFailureHandler(callback, 2))
        }
    }
}
