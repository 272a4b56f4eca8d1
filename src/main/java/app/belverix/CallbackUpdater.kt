/*
 * Function object that makes the dispatcher recompute its enabled callbacks when invoked.
 */
package app.belverix

internal class CallbackUpdater(private val receiver: BackDispatcher) : () -> Unit {
    override fun invoke() {
        receiver.updateEnabledCallbacks()
    }
}
