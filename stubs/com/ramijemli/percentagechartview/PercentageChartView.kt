// Stand-in for PercentageChartView (com.github.RamiJ3mli:PercentageChartView, JitPack-only, not served here),
// not the library: a plain ring chart, the progress arc drawn in the given colour or gradient, the text in the middle.
package com.ramijemli.percentagechartview

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.ramijemli.percentagechartview.callback.ProgressTextFormatter

class PercentageChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private var progress = 0f
    private var duration = 400L
    private var interpolator: TimeInterpolator? = null
    private var formatter = ProgressTextFormatter { "${it.toInt()}%" }
    private var gradientColors: IntArray? = null
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; color = Color.rgb(33, 150, 243) }
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.argb(60, 128, 128, 128) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.BLACK }
    private val bounds = RectF()

    /** Text settings that take effect on apply(). */
    inner class Options internal constructor() {
        private var color: Int? = null
        private var face: Typeface? = null
        fun typeface(typeface: Typeface) = apply { face = typeface }
        fun textColor(color: Int) = apply { this.color = color }
        fun apply() {
            color?.let { text.color = it }
            face?.let { text.typeface = it }
            invalidate()
        }
    }

    fun textColor(color: Int) = Options().textColor(color)

    fun getProgress() = progress

    fun setProgress(progress: Float, animate: Boolean) {
        val target = progress.coerceIn(0f, 100f)
        if (!animate) {
            this.progress = target; invalidate(); return
        }
        ValueAnimator.ofFloat(this.progress, target).apply {
            duration = this@PercentageChartView.duration
            this@PercentageChartView.interpolator?.let { interpolator = it }
            addUpdateListener { this@PercentageChartView.progress = it.animatedValue as Float; invalidate() }
        }.start()
    }

    fun setAnimationDuration(duration: Int) { this.duration = duration.toLong() }

    fun setAnimationInterpolator(interpolator: TimeInterpolator) { this.interpolator = interpolator }

    fun setTextFormatter(formatter: ProgressTextFormatter) { this.formatter = formatter; invalidate() }

    fun setProgressColor(color: Int) { gradientColors = null; ring.shader = null; ring.color = color; invalidate() }

    /** The arc's colours, spread round the ring; type, positions and angle are taken as given and drawn as a sweep. */
    fun setGradientColors(type: Int, colors: IntArray, positions: FloatArray?, angle: Float) {
        gradientColors = colors
        requestLayout()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val stroke = minOf(w, h) * 0.08f
        ring.strokeWidth = stroke
        track.strokeWidth = stroke
        text.textSize = minOf(w, h) * 0.22f
        bounds.set(stroke, stroke, w - stroke, h - stroke)
    }

    override fun onDraw(canvas: Canvas) {
        // Gradient colours are applied only here, at draw time. Two or more become a sweep from
        // the centre, with even spacing because the positions are passed as null. A single colour
        // is drawn as a plain colour. The library would also honour the linear or radial type, the
        // positions and the angle.
        gradientColors?.let { c -> ring.shader = if (c.size > 1) SweepGradient(width / 2f, height / 2f, c, null) else null; if (c.size == 1) ring.color = c[0] }
        canvas.drawOval(bounds, track)
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, ring)
        canvas.drawText(formatter.provideFormattedText(progress), width / 2f, height / 2f - (text.ascent() + text.descent()) / 2, text)
    }
}
