/*
 * Acts as a coroutine exception handler: when placed in a coroutine context, it prints each
 * uncaught exception's stack trace and then runs the given callback.
 */
package app.web.chrome

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorLoggingHandler(val callback: Function0<Unit>) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        callback.invoke()
    }
}
