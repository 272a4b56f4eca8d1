/*
 * A function object that, when invoked, calls cancelAll on its dispatcher.
 */
package app.belverix

class CancelAllAction(private val dispatcher: BackDispatcher) : () -> Unit {

    override fun invoke() {
        this.dispatcher.cancelAll()
    }

}
