/*
 * Logs every exception that reaches it through logThrowable; it is keyed as
 * CoroutineExceptionHandler, so adding it to a coroutine context routes uncaught failures there.
 */
package app.chat.callbacks

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler2 : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.logThrowable()
    }
}
