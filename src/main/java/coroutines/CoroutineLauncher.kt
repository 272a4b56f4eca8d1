package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Starts a coroutine in a scope, as `scope.launch(context) { ... }` does. */
object CoroutineLauncher {

    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(context, block = block)

    /** The call form with a suspend-lambda object; [mask] only says which arguments were left out. */
    @Suppress("UNUSED_PARAMETER")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int
    ): Job = scope.launch(context, start ?: CoroutineStart.DEFAULT) {
        suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(this, it) }
    }
}
