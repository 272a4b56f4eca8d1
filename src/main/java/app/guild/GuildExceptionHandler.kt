/*
 * A coroutine exception handler that prints each exception's stack trace and then passes it to
 * logThrowable; it is its own context element, so it can be added straight to a coroutine context.
 */
package app.guild

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GuildExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        logThrowable(exception)
    }
}
