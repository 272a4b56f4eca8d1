package app.clicks2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler that reports any uncaught exception as failure by calling the
 * callback with false; the exception is not logged.
 */
class YoutubeErrorHandler(private val callback: (Boolean) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback(false)
        }
    }
