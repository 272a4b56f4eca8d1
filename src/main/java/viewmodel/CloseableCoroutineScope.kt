package viewmodel

import e00.g_2
import h30.h0_2
import h30.o_2

/**
 * Wraps a scope's context so ViewModelCloser can hold it as an AutoCloseable.
 */
class CloseableCoroutineScope(override val coroutineContext: g_2) :
    AutoCloseable,
    h0_2 {

    override fun close() {
        o_2.b(coroutineContext, null)
    }
}
