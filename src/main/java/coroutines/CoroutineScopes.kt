package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Makes a scope for a context, as `CoroutineScope(context)` does. */
object CoroutineScopes {
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
