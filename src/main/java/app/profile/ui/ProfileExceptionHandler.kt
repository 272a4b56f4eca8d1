/*
 * Coroutine exception handler that prints each uncaught exception and passes it to logThrowable.
 * It registers under CoroutineExceptionHandler.Key, so it replaces any other handler in the same
 * context.
 */
package app.profile.ui

import app.media3.logThrowable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ProfileExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        exception.logThrowable()
    }
}
