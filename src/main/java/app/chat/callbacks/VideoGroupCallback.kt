/*
 * Runs one of two follow-ups on a result, chosen by which public constructor built it. Mode 0
 * reports true to its callback at once, then decrements commentCount on one message document in
 * Firestore. Mode 1 takes a loaded Group and stores it, its id and its message path on the
 * fragment. It then loads either the video's own message or messages near the video, with
 * ChatActionCallback4 forwarding to the same callback.
 */
package app.chat.callbacks

import app.jaldavel.ForwardingSuccessListener
import search.users.UserSearchCallbackHandler
import com.google.firebase.firestore.FieldValue
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getRoomMessagesPath
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import unnamed.LambdaHandler

internal class VideoGroupCallback private constructor(
    private val mode: Int,
    private val callback: (Any?) -> Unit,
    private val fragment: Any,
    private val video: Any
) : (Any?) -> Unit {

    constructor(id: String, callback: (Any?) -> Unit, message: Message) : this(0, callback, message, id)

    constructor(fragment: ViewMediaFragment, video: Video,
        callback: (Any?) -> Unit): this(1, callback, fragment, video)

    override fun invoke(obj: Any?) {
        if (this.mode != 0) {

            val fragment: ViewMediaFragment = this.fragment as ViewMediaFragment
            val video: Video = this.video as Video
            val group: Group? = obj as Group?

            fragment.group = group
            // A null group or group id throws here, after fragment.group has already been set.
            val id = group!!.id
            fragment.groupId = id
            fragment.messageCollectionRef = getRoomMessagesPath(id!!)

            // A null or empty messageId falls back to loading by video and group rather than by
            // message id.
            if (video.messageId.isNullOrEmpty()) {
                MessageDatabase.loadNearbyMessages(video, group.id,
                    ChatActionCallback4(3, fragment, this.callback))

                return
            }
            MessageDatabase.loadMessage(video.messageId!!, getRoomMessagesPath(fragment.groupId!!),
                ChatActionCallback4(3, fragment, this.callback))
            return
        }

        val message: Message = this.fragment as Message
        val id: String = this.video as String
        // true is sent before the Firestore update starts, so the callback neither waits for nor
        // reflects the write's outcome.
        this.callback.invoke(true)

        val firestore = getFirestore()
        val rooms = firestore.collection("rooms")
        rooms.document(message.groupId).collection("messages").document(id)
            .update("commentCount", FieldValue.increment(-1L))
            .addOnSuccessListener(ForwardingSuccessListener(4, LambdaHandler(4)))
    }
}
