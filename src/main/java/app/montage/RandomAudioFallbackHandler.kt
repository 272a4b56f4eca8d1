/*
 * When a coroutine exception is not caught, falls back to a random file from the Audio folder
 * under the storage directory and publishes it as the view model's sound path.
 */
package app.montage

import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.media4.getCachedDir as getStorageDirectory

class RandomAudioFallbackHandler(private val viewModel: AutoMontageViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        var file: File?
        val path = "${getStorageDirectory(viewModel.application).absolutePath}/Audio"
        // A missing or empty folder gives null, and the sound is left as it was.
        file = File(path).listFiles()?.randomOrNull()
        if (file != null) {
            viewModel.apply {
                soundPath = file.absolutePath
                soundPathLiveData.postValue(soundPath)
            }
        }
    }
}
