// Stand-in for avvylib's AvatarView (xyz.schwaab:avvylib, not served here), not the library:
// a round image view with a plain ring; while "animating" the ring turns, and with no image it shows its text.
package xyz.schwaab.avvylib

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

open class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var borderThickness: Int = (2 * resources.displayMetrics.density).toInt()
    var highlightBorderColor: Int = Color.rgb(255, 64, 129)
    /**
     * This stub stores middleColor but never draws it, unlike avvylib's AvatarView, which paints
     * it in the gap between the border and the image.
     */
    var middleColor: Int = Color.WHITE
    private var label: String? = null

    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val clip = Path()
    private val bounds = RectF()
    private var sweepStart = 0f
    private val spinner = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1200; repeatCount = ValueAnimator.INFINITE; interpolator = LinearInterpolator()
        addUpdateListener { sweepStart = it.animatedValue as Float; invalidate() }
    }

    private var animating = false

    fun isAnimating(): Boolean = animating

    fun setAnimating(animating: Boolean) {
        this.animating = animating
        if (animating) spinner.start() else spinner.cancel()
        invalidate()
    }

    fun setText(text: String?) {
        label = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = borderThickness * 2f
        bounds.set(inset, inset, width - inset, height - inset)
        clip.reset()
        clip.addOval(bounds, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        if (drawable == null) {
            canvas.drawOval(bounds, fill)
            label?.let {
                textPaint.textSize = bounds.height() / 2
                canvas.drawText(it, bounds.centerX(), bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
            }
        } else {
            super.onDraw(canvas)
        }
        canvas.restore()
        ring.strokeWidth = borderThickness.toFloat()
        ring.color = highlightBorderColor
        bounds.inset(-borderThickness.toFloat(), -borderThickness.toFloat())
        if (animating) canvas.drawArc(bounds, sweepStart, 270f, false, ring) else canvas.drawOval(bounds, ring)
    }

    override fun onDetachedFromWindow() {
        spinner.cancel()
        super.onDetachedFromWindow()
    }
}
