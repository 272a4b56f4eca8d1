// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.elreria.scratchoff.paths.ScratchPathPoint
import java.lang.ref.WeakReference

/**
 * Draws the scratch cover of a scratchable layout: the layout's own look is copied into a bitmap
 * once it has a size, and each scratch erases that bitmap with [clearPaint] along the finger's
 * path. The layout then shows this bitmap instead of itself.
 */
class ScratchAnimator(private val controller: DefinitionLambda) {

    enum class State { UNATTACHED, PREPARING, SCRATCHABLE, CLEARING, CLEARED }

    /** The scratch paths: the open path of each pointer and every point recorded. */
    class History {
        val items: MutableList<ScratchPathPoint> = mutableListOf()
        var paths: Array<Path?> = arrayOfNulls(MAX_POINTERS)
        /** Index in [items] where each pointer's open path starts. */
        var pathIndexes = IntArray(MAX_POINTERS)
    }

    val history = History()
    var state = State.UNATTACHED
    var bitmap: Bitmap? = null
    var canvas: Canvas? = null
    /** Paths scratched before the bitmap existed; drawn onto it once it does. */
    val pendingPaths: MutableList<Path> = mutableListOf()
    var duration = 0L
    var interpolator: Interpolator = LinearInterpolator()
    var viewRef: WeakReference<View> = WeakReference(null)
    var clearPaint = Paint()
    var startTime = 0L

    /** Copies the layout's look into a bitmap of [width] x [height]; from then on it can be scratched. */
    fun prepare(width: Int, height: Int) {
        val view = viewRef.get() ?: return
        synchronized(history) {
            if (state == State.UNATTACHED || width <= 0 || height <= 0) return
            val cover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val coverCanvas = Canvas(cover)
            state = State.PREPARING
            view.draw(coverCanvas)
            for (path in pendingPaths) coverCanvas.drawPath(path, clearPaint)
            pendingPaths.clear()
            bitmap = cover
            canvas = coverCanvas
            state = State.SCRATCHABLE
        }
        controller.thresholdProcessor?.prepare(width, height)
        view.invalidate()
        controller.listenerRef?.get()?.onSetup()
    }

    /** Erases the cover along the path that [point] extends (or starts, when [down]). */
    fun addPoint(point: ScratchPathPoint, down: Boolean) {
        synchronized(history) {
            var path = history.paths[point.pointerId]
            if (down || path == null) {
                path = Path()
                path.moveTo(point.x, point.y)
                history.paths[point.pointerId] = path
                history.pathIndexes[point.pointerId] = history.items.size
            }
            path.lineTo(point.x, point.y)
            synchronized(history.items) { history.items.add(point) }
            val coverCanvas = canvas
            if (coverCanvas == null) {
                if (path !in pendingPaths) pendingPaths.add(path)
            } else {
                coverCanvas.drawPath(path, clearPaint)
            }
        }
        viewRef.get()?.postInvalidate()
    }

    /** Draws the (scratched) cover in place of the layout. */
    fun draw(target: Canvas) {
        synchronized(history) {
            bitmap?.let { target.drawBitmap(it, 0f, 0f, null) }
        }
    }

    /** Removes the rest of the cover: faded out over [duration] when the controller asks for it. */
    fun clear() {
        val view = viewRef.get()
        val end = {
            synchronized(history) {
                state = State.CLEARED
                bitmap?.eraseColor(Color.TRANSPARENT)
            }
            view?.alpha = 1f
            view?.invalidate()
        }
        view?.setTag(ScratchIds.scratch__clear_animation_tag, System.currentTimeMillis())
        if (view != null && controller.fadeOut && duration > 0) {
            state = State.CLEARING
            view.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator).withEndAction { end() }.start()
        } else {
            end()
        }
    }

    companion object {
        const val MAX_POINTERS = 10
    }
}
