/*
 * Handles coroutine failures on the portrait video screen by logging the throwable, launching the
 * error-saving suspend function on the main dispatcher and clearing the activity's started flag.
 */
package app.chat.callbacks

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import app.media3.logThrowable

class PortraitErrorHandler(val activity: CreatePortraitVideoActivity) :
  AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.logThrowable()

    // Because GlobalScope is used, this launch is not cancelled along with the scope of the
    // coroutine that failed.
    GlobalScope.launch(Dispatchers.Main) { saveErrorSuspendLambda(activity) }
    // toggle flag to false in all exception cases
    activity.hasStarted = false
  }
}
