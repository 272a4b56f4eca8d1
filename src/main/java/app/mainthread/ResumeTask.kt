/*
 * When run, resumes the continuation with Unit in place, not dispatching again through the handler
 * context.
 */
package app.mainthread

import kotlinx.coroutines.CancellableContinuation

class ResumeTask(
    @JvmField val continuation: CancellableContinuation<Unit>,
    @JvmField val handlerContext: HandlerContext
) : Runnable {
    override fun run() {
        with(continuation) { handlerContext.resumeUndispatched(Unit) }
    }
}
