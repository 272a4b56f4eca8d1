/*
 * Keeps one shared list of editing layers and renders them into a single clip. process trims the
 * first VideoLayer, then trims each AudioLayer and mixes it into the current clip with
 * EditCommandRunner, feeding each output into the next step. Success reaches the main thread
 * through statusLiveData and onResult, and failure reaches it through onComplete. release runs on
 * ON_DESTROY and deletes the files that buildPreprocessedPath names.
 */
package app.editor.video

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.editor.layer.AudioLayer
import app.editor.layer.Layer
import app.editor.layer.LayerType
import app.editor.layer.OverlayLayer
import app.editor.layer.VideoLayer
import app.logging.AppLogger
import app.media.util.toSafReadPathFromString
import app.media.util.toSafWritePathFromString
import app.media3.TimeFormat.formatShortDuration
import app.media3.logException
import app.util2.TaskAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoEditManager : LifecycleObserver {
    /**
     * Both are lateinit, so reading either before it is assigned throws; callers set them before
     * process, probeDuration or release.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    lateinit var context: Context

    var currentLayer: Layer? = null
    var tempPath: String? = null
    var listener: ProcessingCallback? = null

    val layers = ArrayList<Layer>()
    val currentLayerLiveData = MutableLiveData(currentLayer)

    val statusLiveData = MutableLiveData<String?>(null)

    fun getOverlayLayers(): ArrayList<OverlayLayer> {
        return ArrayList(layers.filterIsInstance<OverlayLayer>())
    }

    fun getAudioLayers(): ArrayList<AudioLayer> {
        return ArrayList(layers.filterIsInstance<AudioLayer>())
    }

    fun probeDuration(path: String): MediaMetaData {
        // Stays 0 when the source cannot be opened, the key is absent, or the value is not
        // numeric, since NumberFormatException is a RuntimeException.
        var durationMs = 0L

        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, Uri.parse(path))

            durationMs =
                (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0").toLong()
        } catch (e: RuntimeException) {
            e.logException()
        } finally {
            retriever.release()
        }

        return MediaMetaData(duration = durationMs)
    }

    /**
     * Deploy all layers unto the base clip.
     */
    fun process(
        onResult: VideoFragmentResultHandler,
        onComplete: TaskAction?,
        keepAudio: Boolean
    ) {
        // With no layers, nothing is launched and onComplete runs at once on the caller's thread.
        if (layers.size == 0) {
            onComplete?.invoke()
            return
        }

        lifecycleOwner.lifecycleScope.launch(
            Dispatchers.IO + ProcessExceptionHandler(
                onComplete
            )
        ) {
            // Takes the first VideoLayer in list order; with none, this indexing throws inside the
            // coroutine.
            val videoLayer: VideoLayer = layers.filterIsInstance<VideoLayer>()[0]
            val audioLayers = getAudioLayers()

            AppLogger.log("Processing video edit")
            AppLogger.log(
                "Video start time: " +
                        "${videoLayer.startMs}, Video end time: ${videoLayer.endMs}"
            )

            //Trim the original clip
            var preProcessedClipPath = videoLayer.path!! //the video used for processing edits after trim done
            var res = true

            //First do we need to trim the original clip

            val trimRequired = !(videoLayer.startMs == 0L
                    && videoLayer.endMs == videoLayer.duration
                    && videoLayer.modified)

            // A trim is skipped only when the layer spans 0 to its full duration and modified is
            // true, so a full-length layer with modified false is still trimmed.
            if (trimRequired) {
                preProcessedClipPath = buildPreprocessedPath(".mp4")
                val outPath = preProcessedClipPath
                res = withContext(Dispatchers.IO) {
                    VideoTrimMuxerTask(
                        videoLayer.startMs.toInt(),
                        videoLayer.endMs.toInt(),
                        context,
                        outPath,
                        videoLayer.path!!
                    ).trim()
                }
                videoLayer.path = outPath
                videoLayer.modified = res
                replaceLayer(videoLayer)
            }

            //Timeline changes loop
            for (audioLayer in audioLayers) {

                val startAudioClipTrim = !(audioLayer.startMs == 0L
                        && audioLayer.endMs == audioLayer.duration
                        && audioLayer.modified)

                if (startAudioClipTrim) {
                    val newAudioPath =
                        buildPreprocessedPath(".mp3") //create temp output path for the trimmed audio of this layer
                    // Commands run only while every earlier step succeeded.
                    if (res) {
                        // Seeks to startMs, copies streams without re-encoding, and stops after
                        // endMs minus startMs, so 2000 to 5000 ms keeps a 3000 ms span.
                        val trimCommand =
                            "-ss ${
                                audioLayer.startMs.formatShortDuration()
                            } -y -i \"${
                                audioLayer.path!!.toSafReadPathFromString()
                            }\" -ss 0 -c copy -to ${
                                (audioLayer.endMs - audioLayer.startMs).formatShortDuration()
                            } " +
                                    "-avoid_negative_ts make_zero ${newAudioPath.toSafWritePathFromString()}"
                        var cmd = trimCommand
                        res = withContext(Dispatchers.IO) {
                            EditCommandRunner(cmd)()
                        }
                    }
                    audioLayer.path = newAudioPath
                    audioLayer.modified = res
                    replaceLayer(audioLayer)
                }

                //Choose the shortest file between video timeline and audio layer timeline
                val newOutPath = buildPreprocessedPath(".mp4")
                // -shortest is added unless the video is longer than the audio, so a 10000 ms
                // video with 12000 ms audio gets it.
                val duration: String =
                    if (videoLayer.duration > audioLayer.duration) "" else "-shortest"

                //This command copy the audio layer from it's current pos and mixes it with the video clip
                if (res) {
                    // a positive delay gets 1000 added before it is used as the audio offset
                    val delay =
                        if (audioLayer.delay > 0) 1000 + audioLayer.delay else
                            0L
                    // A delay of 500 becomes a 1500 ms offset on input 1. amix merges the audio of
                    // both inputs, so the clip needs an audio stream, while its video is copied
                    // unchanged. Each margin line ends in a space, so dropping the newlines keeps
                    // the arguments apart.
                    val command = """
                |-y -i "${preProcessedClipPath.toSafReadPathFromString()}" 
                |-itsoffset ${delay.formatShortDuration()} 
                |-i "${audioLayer.path!!}" 
                |-filter_complex "[0:a][1:a]amix=inputs=2[a]" -map 0:v -map "[a]" 
                |-c:v copy -ac 2 -async 1 $duration ${newOutPath.toSafWritePathFromString()}
                |""".trimMargin().replace("\n", "")

                    //output path is now the resulting audio and video mix from this audioLayer
                    res = withContext(Dispatchers.IO) {
                        EditCommandRunner(command)()
                    }
                }
                // Advances even when the mix was skipped, so each audio layer is mixed into the
                // previous layer's output.
                preProcessedClipPath =
                    newOutPath //reassign the new audio and video edited clip as the preprocessedVideo
            }

            // Notify the caller of the results
            withContext(Dispatchers.Main) {
                // Runs on Main because setting a LiveData value requires the main thread;
                // onComplete runs only on failure.
                if (!res) {
                    //Edit failed notify user
                    onComplete?.invoke()
                } else if (!keepAudio) {
                    statusLiveData.value = preProcessedClipPath
                    onResult(preProcessedClipPath)
                } else {
                    statusLiveData.value = preProcessedClipPath
                    onResult(preProcessedClipPath)
                }
            }
        }
    }

    fun buildPreprocessedPath(extension: String): String {
        // Names files in app-private storage by the current millisecond, using the prefix that
        // release deletes.
        return "${context.filesDir}/tmp_preprocessed_clip_${System.currentTimeMillis()}${extension}"
    }

    /**
     * The JvmName avoids a clash with the generated currentLayer setter, which has the same JVM
     * signature; this method also posts to currentLayerLiveData.
     */
    @JvmName("setCurrentLayerAndPost")
    fun setCurrentLayer(layer: Layer?) {
        currentLayer = layer
        currentLayerLiveData.value = layer
    }

    fun removeLayer(layer: Layer): Int {
        // The index is taken before removal, so it is the old position, or -1 when the layer is
        // absent.
        val index = layers.indexOf(layer)
        layers.remove(layer)

        if (layer == currentLayer) {
            currentLayer = null
            currentLayerLiveData.value = null
        }

        return index
    }

    fun addLayer(layer: Layer) {
        // A video layer overwrites index 0 of a non-empty list, so [video, audio] plus a new video
        // gives [newVideo, audio].
        if (layer.type == LayerType.VIDEO && layers.isNotEmpty()) {
            layers.removeAt(0)
            layers.add(0, layer)
        } else {
            layers.add(layer)
        }
    }

    fun replaceLayer(layer: Layer) {
        try {
            // With no matching id, indexOf(null) gives -1, so the assignment throws and the catch
            // only prints it.
            val replaceIndex = layers.firstOrNull { it.id == layer.id }
            layer.modified = false
            layers[layers.indexOf(replaceIndex)] = layer
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        layers.clear()
        currentLayer = null
        currentLayerLiveData.value = null
        // Deletes every file in filesDir with the buildPreprocessedPath prefix, including the
        // final output passed to onResult.
        context.filesDir?.listFiles()?.filter { it.name.startsWith("tmp_preprocessed_clip_") }?.forEach { it.delete() }
    }
}
