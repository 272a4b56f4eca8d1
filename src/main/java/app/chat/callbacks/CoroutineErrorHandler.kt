/*
 * Receives uncaught coroutine exceptions for the video trim screen, logs them and tells the user
 * on the main thread.
 */
package app.chat.callbacks

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.VideoTrimActivity

/**
 * Because it is registered under CoroutineExceptionHandler.Key, a coroutine context that includes
 * it sends uncaught failures to handleException.
 */
class CoroutineErrorHandler(val activity: VideoTrimActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.logThrowable()
        // Reports the failure to the user on the main thread.
        GlobalScope.launch(
            Dispatchers.Main
        ) { SaveErrorNotifier(activity).notifyError() }
    }
}
