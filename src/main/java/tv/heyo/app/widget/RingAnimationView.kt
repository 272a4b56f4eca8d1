/*
 * Draws one round-capped arc starting at twelve o'clock, its sweep set by progress. Setting
 * progress does not redraw the view, so whatever drives it must call invalidate().
 */
package tv.heyo.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import glip.gg.R

/** Ring drawn clockwise from the top up to [progress] (0 to 1); an animator drives progress. */
class RingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Clamped to 0..1 when drawn; 0.25 sweeps 90 degrees.
     */
    var progress: Float = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.white)
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets by half the stroke so the stroke's outer edge stays inside the view's bounds.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0f, 1f), false, paint)
    }
}
