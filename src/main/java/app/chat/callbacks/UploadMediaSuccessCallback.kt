/*
 * Runs after a media upload succeeds. It writes the sanitized upload path into the message's first
 * media item, marks the message as no longer pending and saves it to Firestore under that item's
 * id. It then attaches completion and failure listeners and sets the progress notification to 100.
 */
package app.chat.callbacks

import android.util.Log
import kotlin.jvm.internal.Ref
import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.models.Message
import app.media4.UiUtils

class UploadMediaSuccessCallback(
    private val extraMessage: Message,
    private val path: Ref.ObjectRef<String>,
    private val service: UploadMediaService,
    private val position: Int,
    private val messageCollectionRef: String
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        Log.d("lol", "upload success:")
        extraMessage.media?.let {
            it[0]?.url = UiUtils.sanitize(path.element)
        }
        extraMessage.pending = false
        // media and its first item must be non-null here, or the !! throws before the write.
        val task = getFirestore()
            .collection(messageCollectionRef)
            .document(extraMessage.media!![0]!!.id).set(extraMessage)
        task.addOnCompleteListener(
            UploadCompleteListener(service, extraMessage, position)
        )
        task.addOnFailureListener(UploadFailureListener(service, extraMessage, position))
        service.showProgressNotification(100, position, 100)
    }
}
