package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The app's dispatchers by use: [io] for files and network, [background] for computation, [dispatcher] for the UI. */
object AppDispatchers {
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val worker: CoroutineDispatcher get() = Dispatchers.IO
    val background: CoroutineDispatcher get() = Dispatchers.Default
    val dispatcher: CoroutineDispatcher get() = Dispatchers.Main
    val Main: CoroutineDispatcher get() = Dispatchers.Main
}
