/*
 * A coroutine context element that handles uncaught coroutine exceptions. It prints and logs each
 * throwable, then sets the view model's `mutableSubmitting` to false so observers see the
 * submission as finished.
 */
package app.eltevia

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandler(private val viewModel: TopClipsViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        logThrowable(exception)
        viewModel.apply {
            mutableSubmitting.value = false
        }
    }
}
