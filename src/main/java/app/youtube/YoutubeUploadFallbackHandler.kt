/*
 * Catches uncaught coroutine failures by logging the exception and then launching the
 * validation-error routine on the main dispatcher in GlobalScope. That routine runs after this
 * handler returns and is not tied to the failed coroutine's job.
 */
package app.youtube

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.youtube.youtubeValidationErrorCoroutine

class YoutubeUploadFallbackHandler()
  : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.logThrowable()
    GlobalScope.launch(Dispatchers.Main) { youtubeValidationErrorCoroutine() }
  }
}
