/*
 * When the dispatcher has no current callback, this walks its callbacks from the last toward the
 * first and stops at the first enabled one. The event's fields are never read.
 */
package app.belverix

class BackProgressHandler(private val dispatcher: BackDispatcher) : (app.belverix.BackEvent) -> Unit {

    override fun invoke(backEvent: app.belverix.BackEvent) {
        val dispatcher = this.dispatcher
        if (dispatcher.current == null) {
            val callbacks = dispatcher.callbacks
            callbacks.listIterator(callbacks.size).let { it ->
                while (it.hasPrevious()) {
                    val previous = it.previous()
                    val enabled = previous.enabled
                    if (enabled) break
                }
            }
        }
    }

}
