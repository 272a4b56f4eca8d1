/*
 * Catches uncaught coroutine failures during a YouTube upload. It logs the exception and sets the
 * shared upload manager's status to UPLOAD_ERROR.
 */
package app.youtube

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import tv.heyo.app.feature.youtube.YoutubeUploadManager

class YoutubeUploadErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.logThrowable()
    YoutubeUploadManager.setStatus(YoutubeUploadManager.UploadStatus.UPLOAD_ERROR)
  }
}
