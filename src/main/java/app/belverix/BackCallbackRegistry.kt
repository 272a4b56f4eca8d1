/*
 * Keeps queued actions under one lock. drainCallbacks marks the registry started, runs each queued
 * action in insertion order on the calling thread, then empties the queue.
 */
package app.belverix

import java.util.concurrent.Executor

class BackCallbackRegistry(val executor: Executor, val onInvoke: () -> Unit) {
    val lock = Any()

    var started = false

    val callbacks = ArrayList<() -> Unit>()
    fun drainCallbacks() {
        synchronized(lock) {
            started = true
            val it: MutableIterator<*> = callbacks.iterator()
            while (it.hasNext()) {
                (it.next() as () -> Unit).invoke()
            }
            callbacks.clear()
        }
    }

}
