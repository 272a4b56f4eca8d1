/*
 * Coroutine exception handler that swallows any uncaught exception and reports failure by calling
 * the callback with false, without logging it.
 */
package app.clicks2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TwitchConnectErrorHandler(private val callback: (Boolean) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback(false)
        }
    }
