/*
 * Reads Facebook live comments and turns each comment that has a message into a StreamChatManager
 * chat message. run collects the comment flow with a private emitter, and the emitter stores each
 * comment and then calls notifyLatestMessage on the Main dispatcher.
 */
package app.stream.chat

import app.clicks2.StreamProvider
import com.cyderen.base.data.models.stream.LiveComment
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal object FacebookChatMessagesJob {
    private object FacebookCommentEmitter : FlowCollector<LiveComment> {
        override suspend fun emit(comment: LiveComment) {
            // A comment with a null message is skipped with no side effects.
            comment.message?.also {
                val parsedDate = try {
                    // A missing, empty or unparseable time yields null, which falls back to the
                    // current Date below.
                    if (comment.time.isNullOrEmpty()) null else StreamChatManager.timestampFormat.parse(comment.time!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // A missing user name becomes an empty string.
                val chatMessage = StreamChatManager.ChatMessage(StreamProvider.FACEBOOK, it, comment.user?.name ?: "", "", parsedDate
                        ?: Date(), StreamChatManager.messageIndex)
                StreamChatManager.addMessage(chatMessage)
                // Notification happens once per stored comment.
                withContext(Dispatchers.Main) { StreamChatManager.notifyLatestMessage() }
            }
        }
    }

    suspend fun run() {
        fetchFacebookLiveComment().collect(FacebookCommentEmitter)
    }

}
