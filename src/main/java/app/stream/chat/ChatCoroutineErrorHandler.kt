/*
 * Coroutine context element, registered under the exception-handler key, that prints the stack
 * trace of each uncaught coroutine exception.
 */
package app.stream.chat

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Prints exceptions thrown in chat coroutines
 */
internal class ChatCoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
	CoroutineExceptionHandler {
	/**
	 * Only prints; nothing is rethrown.
	 */
	override fun handleException(context: CoroutineContext, exception: Throwable) {
		exception.printStackTrace()
	}
}
