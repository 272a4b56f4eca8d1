/*
 * Fills a timeline view with evenly spaced video thumbnails on a scheduler task. It reads the clip
 * duration, splits it into frameCount intervals, grabs one frame per interval, crops each to a
 * thumbSize square and publishes the growing list to the view after every frame. Every path
 * releases the retriever, and any failure goes to the thread's default uncaught exception handler
 * instead of being thrown.
 */
package timeline

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import tv.heyo.app.editor.view.TimeLineView
import app.media3.TaskScheduler

class ThumbnailTask(val timeLineView: TimeLineView,
                    val frameCount: Int,
                    val thumbSize: Int) : TaskScheduler.Task() {
    @Suppress("ComplexMethod")
    override fun execute() {
        val localFrameCount = frameCount
        val localTimeLineView = timeLineView
        val thumbnails: MutableList<Bitmap?> = ArrayList()

        val mediaMetadataRetriever = MediaMetadataRetriever()

        val frameInterval: Long

        try {
            mediaMetadataRetriever.setDataSource(localTimeLineView.context, localTimeLineView.contentUri)
            // Duration is in milliseconds, scaled to microseconds for the frame calls: 10000 ms
            // over 10 frames puts frames 1,000,000 µs apart; a missing duration makes every frame
            // time 0, and a frameCount of 0 throws division by zero into the catch.
            frameInterval = (mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )?.toLong() ?: 0L) * 1000 / localFrameCount
        } catch (e: Throwable) {
            try {
                mediaMetadataRetriever.release()
            } catch (ignored: Throwable) {
            }
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e)
            return
        }

        var error: Throwable? = null
        for (i in 0 until localFrameCount) {
            try {
                var thumbnail: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    mediaMetadataRetriever.getScaledFrameAtTime(frameInterval * i,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC, thumbSize, thumbSize)
                } else {
                    mediaMetadataRetriever.getFrameAtTime(frameInterval * i,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                }
                if (thumbnail != null) {
                    // Center-crops the frame to a thumbSize square; null frames stay null but
                    // still take a slot, keeping list indexes aligned with frame numbers.
                    thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, thumbSize, thumbSize)
                }
                thumbnails.add(thumbnail)
                localTimeLineView.thumbnailBitmaps = thumbnails
            } catch (e: Throwable) {
                error = e
                try {
                    mediaMetadataRetriever.release()
                } catch (ignored: Throwable) {
                }
                // Stops at the first failure; thumbnails already published stay on the view.
                break
            }
        }
        // After every frame succeeded the retriever is released here. A release failure is
        // reported like an extraction failure.
        if (error == null) {
            try {
                mediaMetadataRetriever.release()
                localTimeLineView.thumbnailBitmaps = thumbnails
                return
            } catch (e: Throwable) {
                error = e
            }
        }
        Thread.getDefaultUncaughtExceptionHandler()
            .uncaughtException(Thread.currentThread(), error)
    }
}
