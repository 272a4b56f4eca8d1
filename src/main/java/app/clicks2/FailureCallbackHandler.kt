/*
 * Coroutine exception handler that turns any uncaught exception into callback(false), passing
 * nothing about the exception itself on.
 */
package app.clicks2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class FailureCallbackHandler(private val callback: (Boolean) -> Unit) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        callback.invoke(false)
    }
}
