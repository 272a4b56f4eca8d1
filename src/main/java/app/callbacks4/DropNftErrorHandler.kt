/*
 * Exception handler for a StreamRecorder's coroutine. It logs the throwable, reports "Stream drop
 * nft failed" with the recorder type, deletes the recorder's output file, and then shows an error
 * toast on the main dispatcher.
 */
package app.callbacks4

import app.media3.reportCreateVideoFailure
import app.media3.logThrowable
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.creator.creator.StreamRecorder

/**
 * The handler is keyed as CoroutineExceptionHandler, so adding it to a coroutine context makes it
 * receive that context's uncaught exceptions.
 */
class DropNftErrorHandler(val recorder: StreamRecorder) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.logThrowable()
        val i = recorder.recorderType
        reportCreateVideoFailure(
            recorder.context, null,
            "Stream drop nft failed", i
        )
        val file = File(recorder.outputPath)
        // delete returns false instead of throwing when the file is missing, and the result is
        // ignored.
        file.delete()
        // handleException can run on any thread, and the toast needs the main thread, so the toast
        // step is relaunched on Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main) {
            NftErrorToastCoroutine(recorder).run()
        }
    }
}
