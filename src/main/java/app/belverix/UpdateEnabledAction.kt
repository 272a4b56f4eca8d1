/*
 * A function object that has the dispatcher recompute its enabled callbacks on each call.
 */
package app.belverix

class UpdateEnabledAction(private val dispatcher: BackDispatcher) : () -> Unit {

    override fun invoke() {
        this.dispatcher.updateEnabledCallbacks()
    }

}
