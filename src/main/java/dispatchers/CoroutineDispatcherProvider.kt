package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that repositories and data sources run their work on: the IO pool. */
open class CoroutineDispatcherProvider {
    open val io: CoroutineDispatcher get() = Dispatchers.IO
    val ioDispatcher: CoroutineDispatcher get() = io
    val dispatcher: CoroutineDispatcher get() = io

    @JvmName("dispatcherFn")
    fun dispatcher(): CoroutineDispatcher = io

    fun get(): CoroutineDispatcher = io

    @JvmName("ioFn")
    fun io(): CoroutineDispatcher = io

    @JvmName("ioDispatcherFn")
    fun ioDispatcher(): CoroutineDispatcher = io
}
