/*
 * Handles a failed replay save in a coroutine. It logs the throwable, reports the failure with the
 * recorder's context, output path and type, and shows a failure toast.
 */
package app.callbacks4

import app.media3.logThrowable
import app.media3.reportCreateVideoFailure
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import tv.heyo.app.creator.creator.ReplayRecorder

class SaveVideoErrorHandler(
    private val recorder: ReplayRecorder,
    private val onResult: (b: Boolean) -> Unit
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
    override fun handleException(coroutineContext: CoroutineContext, throwable: Throwable) {
        throwable.logThrowable()
        val message = "replay recorder save video failed"
        reportCreateVideoFailure(recorder.context, recorder.outputPath, message, recorder.recorderType)
        // The handler can run on any thread, and a Toast needs a Looper thread, so it is posted to
        // Main.
        GlobalScope.launch(Dispatchers.Main) {
            SaveVideoFailedToast(recorder).show()
        }
        // The toast is launched and not awaited, so the callback may get false before it appears.
        onResult.invoke(false)
    }
}
