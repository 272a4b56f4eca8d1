package tv.heyo.app.editor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.View
import app.media3.TaskScheduler
import timeline.ThumbnailTask

/**
 * Strip of square video frames under the trimmer. Setting [contentUri] (or a new size) loads one
 * frame per square on a background task; the frames are drawn left to right as they arrive.
 */
class TimeLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var contentUri: Uri? = null
        set(value) {
            field = value
            loadThumbnails()
        }

    /** Frames in order (null for a frame that could not be read); set from the loading task. */
    @Volatile
    var thumbnailBitmaps: List<Bitmap?> = emptyList()
        set(value) {
            field = ArrayList(value)
            postInvalidate()
        }

    /** Frames keyed by position, drawn when no frame list was loaded. */
    var thumbnailList: LongSparseArray<Bitmap>? = null

    private val target = Rect()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) loadThumbnails()
    }

    private fun loadThumbnails() {
        if (contentUri == null || width == 0 || height == 0) return
        val frameCount = (width + height - 1) / height
        TaskScheduler.schedule(ThumbnailTask(this, frameCount, height))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = height
        if (size == 0) return
        val frames: List<Bitmap?> = thumbnailBitmaps.ifEmpty {
            val list = thumbnailList ?: return
            (0 until list.size()).map { list.valueAt(it) }
        }
        frames.forEachIndexed { i, bitmap ->
            if (bitmap != null) {
                target.set(i * size, 0, (i + 1) * size, size)
                canvas.drawBitmap(bitmap, null, target, null)
            }
        }
    }
}
