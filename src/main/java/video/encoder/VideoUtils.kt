package video.encoder

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import display.size.Size2
import kotlin.math.roundToInt

/** Frame-size arithmetic for the recorders, streams and montages, and reading a video's metadata. */
object VideoUtils {

    /** Duration (ms, null if unknown) and frame size of a video. */
    data class VideoInfo(val durationMs: Long?, val width: Int, val height: Int, val rotation: Int)

    /**
     * The 16:9 frame of a resolution given by its short side (720 -> 1280x720); portrait
     * (widescreen, taller than wide) swaps the sides (720 -> 720x1280).
     */
    fun sizeForResolution(resolution: Int, widescreen: Boolean): Size2 {
        val longSide = even(resolution * 16f / 9f)
        val shortSide = even(resolution.toFloat())
        return if (widescreen) Size2(shortSide, longSide) else Size2(longSide, shortSide)
    }

    /** size scaled, keeping its aspect ratio, to the largest that fits inside target; sides even. */
    fun scaleToFit(size: Size2, target: Size2): Size2 {
        if (size.width <= 0 || size.height <= 0) return target
        val scale = minOf(target.width.toFloat() / size.width, target.height.toFloat() / size.height)
        return Size2(even(size.width * scale), even(size.height * scale))
    }

    /**
     * Reads a video's metadata; video is a file path or a content/file URI string. Throws
     * IllegalArgumentException when it cannot be opened.
     */
    fun readVideoInfo(context: Context, video: String): VideoInfo {
        val retriever = MediaMetadataRetriever()
        try {
            if (video.startsWith("content:") || video.startsWith("file:")) {
                retriever.setDataSource(context, Uri.parse(video))
            } else {
                retriever.setDataSource(video)
            }
            fun number(key: Int) = retriever.extractMetadata(key)?.toLongOrNull()
            return VideoInfo(
                number(MediaMetadataRetriever.METADATA_KEY_DURATION),
                number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0,
                number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0,
                number(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
            )
        } catch (e: RuntimeException) {
            throw IllegalArgumentException("cannot read video $video", e)
        } finally {
            retriever.release()
        }
    }

    private fun even(value: Float): Int = (value / 2f).roundToInt() * 2
}
