package app.editor.layer

import java.util.UUID

/** The kinds of track the video editor stacks on its timeline. */
enum class LayerType {
    VIDEO,
    AUDIO,
    SFX,
}

/**
 * One track of the video editor (VideoEditManager keeps the list). [path] starts as the source
 * file and is replaced by the processed copy; the trim range is [startMs]..[endMs] of the source
 * and [delay] shifts the track on the timeline. The views call these startTime/endTime, trimStart/
 * trimEnd and offset: the same values.
 */
abstract class Layer(val type: LayerType, val sourcePath: String?) {
    val id: String = UUID.randomUUID().toString()
    var path: String? = sourcePath
    var duration: Long = 0L
    var startMs: Long = 0L
    var endMs: Long = 0L
    var delay: Long = 0L
    /** Set once processing produced [path]; a replaced layer starts unmodified again. */
    var modified: Boolean = false
    var isSelected: Boolean = false
    var playbackPosition: Int = 0

    /** Call forms the editor views use for [id] and [type]. */
    fun id(): String = id
    fun type(): LayerType = type

    var startTime: Long
        get() = startMs
        set(value) { startMs = value }

    var endTime: Long
        get() = endMs
        set(value) { endMs = value }

    var offset: Long
        get() = delay
        set(value) { delay = value }
}

/** The edited video; the editor keeps exactly one, at index 0. */
class VideoLayer(sourcePath: String?, var frameCount: Int = 0) : Layer(LayerType.VIDEO, sourcePath)

/** A music track picked for the video. */
class AudioLayer(sourcePath: String?, val audioId: String?, val audioName: String?) :
    Layer(LayerType.AUDIO, sourcePath) {

    var trimStart: Long
        get() = startMs
        set(value) { startMs = value }

    var trimEnd: Long
        get() = endMs
        set(value) { endMs = value }
}

/** A sound effect laid over the video (the SFX track). */
class OverlayLayer(sourcePath: String?) : Layer(LayerType.SFX, sourcePath)
