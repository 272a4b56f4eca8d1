/*
 * When invoked with any cause, removes the pending Runnable from the context's handler queue.
 */
package app.mainthread

class RemoveCallbackAction(
    @JvmField val handlerContext: HandlerContext,
    @JvmField val removeTask: Runnable
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handlerContext.handler.removeCallbacks(removeTask)
    }
}
