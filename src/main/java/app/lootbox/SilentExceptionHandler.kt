/*
 * An exception handler that swallows uncaught coroutine exceptions: nothing is logged or posted,
 * so the failure goes unreported.
 */
package app.lootbox

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SilentExceptionHandler : CoroutineExceptionHandler {
  override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler
  
  override fun handleException(
    context: CoroutineContext,
    exception: Throwable
  ) {
  }
}
