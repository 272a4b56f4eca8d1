// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.elreria.scratchoff.paths.ScratchPathPoint
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Measures how much of the cover is scratched: the same paths are drawn, scaled by [accuracy],
 * onto a small bitmap, and the share of its pixels they cover is the scratched share.
 */
class ScratchBitmapHolder(
    touchRadius: Int,
    val thresholdPercent: Float,
    private val accuracy: Float,
    private val controller: DefinitionLambda
) {
    /** Lock of [bitmap] and [canvas]. */
    val history = Any()
    var bitmap: Bitmap? = null
    var canvas: Canvas? = null
    private val paths = arrayOfNulls<Path>(ScratchAnimator.MAX_POINTERS)
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = max(1f, touchRadius * 2 * accuracy)
        color = Color.BLACK
        isAntiAlias = false
    }

    fun prepare(width: Int, height: Int) {
        synchronized(history) {
            val scaled = Bitmap.createBitmap(
                max(1, (width * accuracy).roundToInt()),
                max(1, (height * accuracy).roundToInt()),
                Bitmap.Config.ARGB_8888
            )
            bitmap = scaled
            canvas = Canvas(scaled)
        }
    }

    /** Adds [point] to its pointer's path and gives the scratched share (0 to 1). */
    fun addPoint(point: ScratchPathPoint, down: Boolean): Float {
        synchronized(history) {
            val target = bitmap ?: return 0f
            val x = point.x * accuracy
            val y = point.y * accuracy
            var path = paths[point.pointerId]
            if (down || path == null) {
                path = Path()
                path.moveTo(x, y)
                paths[point.pointerId] = path
            }
            path.lineTo(x, y)
            canvas?.drawPath(path, paint)
            val pixels = IntArray(target.width * target.height)
            target.getPixels(pixels, 0, target.width, 0, 0, target.width, target.height)
            return pixels.count { Color.alpha(it) != 0 }.toFloat() / pixels.size
        }
    }
}
