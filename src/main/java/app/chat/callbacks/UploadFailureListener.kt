/*
 * When a task fails, tells the upload service which message and index failed, then prints the
 * exception's stack trace.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.feature.chat.models.Message
import com.google.android.gms.tasks.OnFailureListener

class UploadFailureListener(private val service: UploadMediaService, private val extraMessage: Message, private val index: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        this.service.onUploadFailed(this.extraMessage, this.index)
        e.printStackTrace()
    }
}
