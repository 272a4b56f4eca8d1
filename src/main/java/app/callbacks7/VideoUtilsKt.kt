/*
 * Reads video files through MediaMetadataRetriever to take a thumbnail frame or the duration, and
 * writes bitmaps out as JPEG files. Each retriever is released in a finally block. Failures are
 * caught and printed rather than thrown, so callers get null, 0 or no file instead of an
 * exception.
 */
package app.callbacks7

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import app.logging.AppLogger as AppLog
import java.io.File
import java.io.FileOutputStream

fun getVideoThumbnail(context: Context, videoPath: String): Bitmap? {
    var bitmap: Bitmap? = null
    val retriever = MediaMetadataRetriever()
    // Frame time is in microseconds: 1000 * 1000 = 1,000,000 µs, one second into the video.
    val time: Long = 1000 * 1000L
    try {
        retriever.setDataSource(context, Uri.parse(videoPath))
        val width: Int? = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
        val height: Int? = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
        // From API 27 the closest frame is taken at the video's own width and height; earlier
        // versions take the next sync frame after one second.
        if (Build.VERSION.SDK_INT >= 27) {
            bitmap = retriever.getScaledFrameAtTime(
                    time,
                    MediaMetadataRetriever.OPTION_CLOSEST,
                    width!!,
                    height!!
            )
        } else {
            bitmap = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_NEXT_SYNC)
        }
        if (bitmap != null) {
            // A missing width or height throws on !! here or above, and the catch turns that into
            // a null result.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width!!, height!!)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        bitmap = null
    } finally {
        retriever.release()
    }
    return bitmap
}


@Throws(Exception::class)
fun saveBitmap(bitmap: Bitmap?, path: String?) {
    AppLog.log("Saving image = $path")
    try {
        if (path != null) {
            val file = File(path)
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            val out = FileOutputStream(file)
            out.use {
                // JPEG at quality 70; use closes the stream even if compress throws.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, out)
            }
            // The bitmap is recycled after saving, so callers must not draw or reuse it
            // afterwards.
            bitmap!!.recycle()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getVideoDuration(context: ContextWrapper, path: String): Long {
    var retriever: MediaMetadataRetriever? = null
    var duration = 0L
    try {
        retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, Uri.parse(path))
        val time: String? = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Duration metadata is in milliseconds; a missing value leaves the result at 0, and an
        // unparsable one throws into the catch, which also returns 0.
        if (time != null) {
            duration = time.toLong()
        }
        return duration
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        retriever?.release()
    }
    return duration
}
