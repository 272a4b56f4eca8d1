/*
 * Catches uncaught failures of the upload coroutine that validateAndUploadYoutube starts. It logs
 * the exception, then launches the API-upload error routine on the main dispatcher in GlobalScope,
 * outside the failed job.
 */
package app.youtube

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.youtube.youtubeApiUploadErrorCoroutine

class YoutubeUploadRetryHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.logThrowable()
    GlobalScope.launch(Dispatchers.Main) { youtubeApiUploadErrorCoroutine() }
  }
}
