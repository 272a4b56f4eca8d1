/*
 * Coroutine exception handler that logs any uncaught exception through logThrowable and then
 * reports failure by calling the callback with false.
 */
package app.clicks2

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TwitchLoginErrorHandler(private val callback: (Boolean) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.logThrowable()
            callback(false)
        }
    }
