/*
 * Upload error callback: whatever the throwable, it passes the message and its retry count to the
 * service's failure handling.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.feature.chat.models.Message

class UploadErrorHandler(
    val service: UploadMediaService, private val extraMessage: Message, private val retryCount: Int
) :
    Function1<Any?, Unit> {
    override fun invoke(throwable: Any?) {
        service.onUploadFailed(extraMessage, retryCount)
    }
}
