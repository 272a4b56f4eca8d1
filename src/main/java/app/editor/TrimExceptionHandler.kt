package app.editor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import tv.heyo.app.editor.view.VideoTrimmer

/**
 * Installed around VideoTrimmer.trimVideo: a failed trim reaches the trimmer's listener as an
 * error instead of crashing the app.
 */
class TrimExceptionHandler(private val trimmer: VideoTrimmer) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        trimmer.mListCallBack?.onError(exception.message ?: exception.toString())
    }
}
