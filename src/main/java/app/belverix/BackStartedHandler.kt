/*
 * On back start, this scans the dispatcher's callbacks from last to first and picks the first
 * enabled one, or null if none is enabled. Any callback that is already current is cancelled
 * through cancelAll before the pick becomes current.
 */
package app.belverix

class BackStartedHandler(private val dispatcher: BackDispatcher) : (app.belverix.BackEvent) -> Unit {

    override fun invoke(backEvent: app.belverix.BackEvent) {
        val dispatcher = this.dispatcher
        val callbacks = dispatcher.callbacks
        callbacks.listIterator(callbacks.size).let { it ->
            var callback: app.belverix.BackCallback? = null
            while (it.hasPrevious()) {
                val previous = it.previous()
                val enabled = previous.enabled
                if (enabled) {
                    callback = previous
                    break
                }
            }
            if (dispatcher.current != null) {
                dispatcher.cancelAll()
            }
            dispatcher.current = callback
        }
    }

}
