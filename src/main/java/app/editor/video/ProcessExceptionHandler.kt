/*
 * On an uncaught coroutine failure, runs the optional onDone callback on the main thread in
 * VideoEditManager's lifecycle scope.
 */
package app.editor.video

import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProcessExceptionHandler(
    private val onDone: (() -> Any?)?,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Because it is tied to that scope, onDone never runs once the lifecycle is destroyed.
        VideoEditManager.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            onDone?.invoke()
        }
    }
}
