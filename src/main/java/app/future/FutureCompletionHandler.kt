/*
 * Passes a deferred's outcome to a future completer. A null throwable sets the completed value, a
 * CancellationException cancels the future, and any other throwable completes it with that
 * exception.
 */
package app.future

import coroutines.DeferredValue
import futures.ListenableFutureCompat
import java.util.concurrent.CancellationException

class FutureCompletionHandler(
    val completer: ListenableFutureCompat.Completer<Any>,
    val deferred: DeferredValue<Any>
) : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        if (p1 != null) {
            if (p1 is CancellationException) {
                // The completer is marked as used first, and its references are cleared only if
                // the delegate's cancel(true) succeeds.
                completer.attemptedSetting = true
                val future = completer.future
                if (future != null && future.delegate.cancel(true)) {
                    completer.tag = null
                    completer.future = null
                    completer.cancellationFuture = null
                }
            } else {
                completer.setException(p1)
            }
        } else {
            completer.set(deferred.getCompleted())
        }
    }
}
