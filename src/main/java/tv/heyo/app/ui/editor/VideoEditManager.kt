/*
 * Holds one process-wide video edit session: an ordered list of layers, the currently selected
 * layer, and status LiveData. Callers assign lifecycleOwner and context, then build the list
 * through addLayer, removeLayer and replaceLayer. Next they call process, which runs on an IO
 * coroutine of that owner. It trims the base video and each clip into temp files and mixes each
 * clip's audio onto the video in turn. It reports the final path or an error on the main thread.
 * release, bound to ON_DESTROY, empties the session and deletes the temp files named by
 * buildTempPath.
 */
package tv.heyo.app.ui.editor

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import ffmpeg.escapeOutputPath
import ffmpeg.escapeSpecialChars
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layer.ClipLayer
import layer.Layer
import layer.LayerType
import layer.OverlayLayer
import layer.VideoLayer
import logging.Logger
import media.MediaDuration
import media.Preview
import media.runCommand
import media.trimVideo
import app.media3.logException
import util.toSeconds

object VideoEditManager : LifecycleObserver {
    /**
     * Both must be assigned before process, getMediaDuration, buildTempPath or release run;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    lateinit var context: Context

    /**
     * Order matters: process takes the first VideoLayer as the base video and mixes ClipLayers in
     * list order.
     */
    val layers: ArrayList<Layer> = arrayListOf()

    var currentLayer: Layer? = null

    /**
     * Starts out holding null because currentLayer is null when the object initializes;
     * removeLayer, selectLayer and release pass it the same value they give currentLayer.
     */
    private val currentLayerState: MutableLiveData<Layer?> = MutableLiveData(currentLayer)

    val statusText = MutableLiveData<String?>(null)

    lateinit var lastPath: String
    var currentPreview: Preview? = null

    /**
     * Example: ext ".mp4" yields <filesDir>/tmp_preprocessed_clip_<current millis>.mp4, and
     * release matches on that prefix.
     */
    private fun buildTempPath(ext:String): String {
        // Temp files land in filesDir, from which release() deletes them.
        return context.filesDir.toString() + "/tmp_preprocessed_clip_${System.currentTimeMillis()}" + ext
    }

    fun addLayer(layer: Layer) {
        // A video layer overwrites whatever sits at index 0 instead of being appended, so a second
        // video replaces the first. Into an empty list, or for any other layer type, the layer is
        // appended.
        if (layer.type == LayerType.VIDEO && layers.isNotEmpty()) {
            layers.removeAt(0)
            layers.add(0, layer)
        } else {
            layers.add(layer)
        }
    }

    fun removeLayer(layer: Layer): Int {
        // The index is read before removal so the caller gets the old position; it is -1 when the
        // layer was absent, and remove then leaves the list unchanged.
        val index = layers.indexOf(layer)
        layers.remove(layer)
        if (layer == currentLayer) {
            currentLayer = null
            this.currentLayerState.l(null)
        }
        return index
    }

    fun selectLayer(layer: Layer?) {
        currentLayer = layer
        this.currentLayerState.l(layer)
    }

    fun getClipLayers(): ArrayList<ClipLayer> {
        return ArrayList(layers.filterIsInstance<ClipLayer>())
    }

    /**
     * Replaces a layer with the given id with the newLayer
     * Also deselects the newLayer
     */
    fun replaceLayer(newLayer: Layer) {
        try {
            val layer = layers.firstOrNull { it.id == newLayer.id }
            // If no layer has the id, layer is null and indexOf gives -1, so the assignment
            // throws; the catch prints the trace and the list is left unchanged.
            val index = layers.indexOf(layer)
            newLayer.isSelected = false
            layers[index] = newLayer
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMediaDuration(path: String): MediaDuration {
        var videoDurationExtracted = 0L
        val retriever = MediaMetadataRetriever()
        try {
            // A missing duration key, a failure to open the source or a non-numeric value all
            // leave the result at 0.
            retriever.setDataSource(context, Uri.parse(path))
            videoDurationExtracted =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                    ?: 0
        } catch (e: RuntimeException) {
            logException(e)
        } finally {
            // Released in finally so the retriever is freed on both success and failure.
            retriever.release()
        }
        return MediaDuration(videoDurationExtracted)
    }

    fun getOverlayLayers(): java.util.ArrayList<OverlayLayer> {
        return ArrayList(layers.filterIsInstance<OverlayLayer>())
    }

    fun process(
            onComplete: (path: String) -> Unit,
            onError: (() -> Unit)? = null,
            preview: Boolean = false,
    ) { /* Asynchronously trims the video and the clips,
          mixes the clips' audio into the video
          and passes the resulting path to onComplete
        */
        if (layers.size == 0) {
            onError?.invoke()
            return
        }
        // Any exception in the coroutine below, such as having no VideoLayer or a null path, ends
        // the work and becomes an onError call on the main thread.
        val coroutineErrorHandler = CoroutineExceptionHandler { _, _ ->
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { onError?.invoke() }
        }
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO + coroutineErrorHandler) {
            val videoLayers = layers.filterIsInstance<VideoLayer>()
            val video = videoLayers[0] // Single video support
            val clipLayers = getClipLayers()
            // postTrimming carries success through every step. Once a command returns false, every
            // later command is skipped and the result ends in onError.
            var postTrimming = true
            Logger.log("Processing video edit")
            Logger.log("Video start time: ${video.startTime}, Video end time: ${video.endTime}")
            var videoPath = video.path!!

            // Trimming is skipped only when the video covers its full duration and is already
            // processed; otherwise it is cut into a new temp .mp4.
            if (!(video.startTime == 0L && video.endTime == video.duration && video.isProcessed)) { //avoid trimming the full video
                videoPath = buildTempPath(".mp4")

                val context = context
                val path = video.path!!
                val output = videoPath
                postTrimming = withContext(Dispatchers.IO) {
                    trimVideo(
                        video.startTime.toInt(),
                        video.endTime.toInt(),
                        context,
                        output,
                        path
                    )
                }
                video.path = videoPath
                video.isProcessed = postTrimming
                // replaceLayer stores the updated layer back by id and clears its isSelected flag.
                replaceLayer(video)
            }

            for (clip in clipLayers) {
                // Each clip is stream-copied from startTime for (endTime - startTime) into a temp
                // .mp3, unless it already covers its full length and is processed.
                if (!(clip.startTime == 0L && clip.endTime == clip.duration && clip.isProcessed)) {
                    val audioPathTemp = buildTempPath(".mp3")
                    postTrimming = if (!postTrimming) {
                        false
                    } else {
                        val command =
                            "-ss ${clip.startTime.toSeconds()} -y -i \"${clip.path!!.escapeSpecialChars()}\" -ss 0 -c copy -to ${(clip.endTime - clip.startTime).toSeconds()} -avoid_negative_ts make_zero ${audioPathTemp.escapeOutputPath()}"
                        (withContext(Dispatchers.IO) { runCommand(command) })
                    }

                    clip.path = audioPathTemp
                    clip.isProcessed = postTrimming
                    replaceLayer(clip)

                } // else: use full original file, no trimming needed

                // Each clip gets a fresh output, so mixing chains: with two clips, the video is
                // mixed with clip 1 into temp A, then A with clip 2 into temp B.
                val videoPathTemp = buildTempPath(".mp4")

                // When the clip is at least as long as the video, -shortest ends the output with
                // the shortest stream; otherwise the flag is left out.
                val durationOverflow = video.duration <= clip.duration

                val shortest = if (!durationOverflow) "" else "-shortest"

                postTrimming = if (!postTrimming) {
                    false
                } else {
                    // Add clip into the video
                    val commandString = clip.path!!

                    // amix merges the video's audio with the clip's audio, and the video stream is
                    // copied unchanged. A positive offset gets 1000 added before toSeconds, so
                    // 2500 becomes 3500, while zero or a negative offset becomes 0. trimMargin and
                    // the newline removal join the arguments into one line.
                    val command = """
                |-y -i ${videoPath.escapeSpecialChars()} 
                |-itsoffset ${(if (clip.offset > 0) clip.offset + 1000 else 0).toSeconds()} 
                |-i "${commandString.escapeSpecialChars()}" 
                |-filter_complex "[0:a][1:a]amix=inputs=2[a]" -map 0:v -map "[a]" 
                |-c:v copy -ac 2 -async 1 $shortest ${videoPathTemp.escapeOutputPath()}
                |""".trimMargin().replace(
                        "\n",
                        ""
                    )

                    (withContext(Dispatchers.IO) { runCommand(command) })
                }

                // videoPath advances even when the mix was skipped; that path is then never
                // reported, because postTrimming is false.
                videoPath = videoPathTemp
            }

            // Callbacks and statusText updates run on the main thread, and both values of preview
            // lead to the same calls.
            withContext(Dispatchers.Main) {
                val preTrimPostTrimSuccess = postTrimming
                if (preTrimPostTrimSuccess) {
                    if (!preview) {
                        statusText.l(videoPath)
                        onComplete(videoPath)
                    } else {
                        statusText.l(videoPath)
                        onComplete(videoPath)
                    }
                } else {
                    onError?.invoke()
                }
            }
        }
    }

    /**
     * Deletes the temp clips in the app's files directory when the lifecycle owner is destroyed
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        // Clears the session so stale layers do not carry over into later use. It then deletes
        // every file in filesDir whose name has the temp prefix; if listFiles returns null,
        // nothing is deleted.
        layers.clear()
        currentLayer = null
        currentLayerState.l(null)
        context.filesDir.listFiles()?.filter { it.name.startsWith("tmp_preprocessed_clip_") }?.forEach { it.delete() }
    }
}
