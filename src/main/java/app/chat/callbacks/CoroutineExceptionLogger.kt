/*
 * Logs uncaught coroutine exceptions through logThrowable without rethrowing them, registered
 * under CoroutineExceptionHandler.Key so coroutines in its context find it.
 */
package app.chat.callbacks

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineExceptionLogger() : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        throwable.logThrowable()
    }
}
