/*
 * Base for a back-press handler with an enabled flag. cancelAll calls cancel on each Cancellable
 * in a snapshot of the list.
 */
package app.belverix

import java.util.concurrent.CopyOnWriteArrayList

abstract class BackCallback(var enabled: Boolean) {
    val cancellables = CopyOnWriteArrayList<Cancellable>()
    var onCancel: (() -> Unit)? = null
    abstract fun handleBackPress()

    fun cancelAll() {
        val iterator = cancellables.iterator()
        while (iterator.hasNext()) {
            iterator.next().cancel()
        }
    }

}
