/*
 * Handles a failed full-recorder save coroutine. It clears the recorder's pending-save flag, logs
 * and reports the failure only when recording had run long enough, tells the callback the save
 * failed, and shows an error toast. As a context element keyed by CoroutineExceptionHandler, it
 * receives uncaught exceptions from coroutines launched with it.
 */
package app.callbacks4

import android.widget.Toast
import app.callbacks3.UiCallback
import app.media3.reportCreateVideoFailure
import app.media3.logThrowable
import glip.gg.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.FullRecorder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FullRecorderErrorHandler(
    private val recorder: FullRecorder,
    private val callback: UiCallback
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        recorder.saveRequested = false
        val currentTime = System.currentTimeMillis()
        val recorderStartedTime = FloatingBubbleService.recorderStartedTime
        val recorderTimeInSecond = ((currentTime - recorderStartedTime)/1000)
        // Integer division truncates the elapsed time. For example, a start at 10,000 ms and a
        // failure at 12,900 ms give 2 s, which is not above 2, so nothing is reported. A start
        // time of 0 also skips reporting.
        if(recorderStartedTime != 0L && recorderTimeInSecond > 2) {
            exception.logThrowable()
            reportCreateVideoFailure(recorder.context, recorder.outputPath, "full recorder save video failed", recorder.recorderType )
        }
        callback.invoke(false)
        // The handler can run on any thread, so the toast is posted to the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(recorder.context, recorder.context.getString(R.string.error_save_recording), Toast.LENGTH_SHORT).show()
        }
    }
}
