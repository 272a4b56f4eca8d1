/*
 * Turns a DeferredJob into a SafeFuture by passing create a MultiDispatcher of kind 1 that holds
 * the deferred and a label.
 */
package app.future

import app.dispatch2.MultiDispatcher
import coroutines.DeferredJob
import futures.ListenableFutureCompat

object DeferredConverter {
    fun asListenableFuture(deferred: DeferredJob): ListenableFutureCompat.SafeFuture<Any> {
        return ListenableFutureCompat.create(
            MultiDispatcher(1, deferred, "Deferred.asListenableFuture")
        )
    }
}
