/*
 * Wraps a coroutine context as a scope that close() cancels, so it can be kept among other
 * AutoCloseables.
 */
package viewmodel

import kotlin.coroutines.CoroutineContext as g_2
import kotlinx.coroutines.CoroutineScope as h0_2
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(override val coroutineContext: g_2) :
    AutoCloseable,
    h0_2 {

    override fun close() {
        coroutineContext.cancel(null)
    }
}
