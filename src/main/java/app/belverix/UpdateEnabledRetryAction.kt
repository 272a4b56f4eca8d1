/*
 * Like UpdateEnabledAction, each call runs the dispatcher's updateEnabledCallbacks once.
 */
package app.belverix

class UpdateEnabledRetryAction(private val dispatcher: BackDispatcher) : () -> Unit {

    override fun invoke() {
        this.dispatcher.updateEnabledCallbacks()
    }

}
