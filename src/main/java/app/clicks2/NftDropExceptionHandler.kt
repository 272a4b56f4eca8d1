/*
 * Coroutine exception handler for a failed NFT drop while streaming: it logs the throwable,
 * reports a video creation failure with the stream user tag, deletes the file at filePath, then
 * shows an error toast.
 */
package app.clicks2

import app.media3.reportCreateVideoFailure
import app.media3.logThrowable
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.creator.creator.stream.CameraStreamActivity

class NftDropExceptionHandler(private val activity: CameraStreamActivity, private val filePath: String) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.logThrowable()
        reportCreateVideoFailure(activity, null, "Stream drop nft failed", activity.streamUserTag)
        File(filePath).delete()
        // The handler runs on whatever thread the coroutine failed on, so the toast is launched on
        // Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main) {
            SaveVideoErrorToast(activity).show()
        }
    }
}
