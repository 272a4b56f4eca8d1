/*
 * Draws an audio waveform as evenly spaced rounded bars scaled to the tallest sample, with bars
 * left of the progress point opaque and the rest faded. setWaveform copies the samples and redraws
 * if asked. Progress is kept as a 0 to 1 fraction; both setProgressInPercentage and touch go
 * through setProgress, which clamps it, tells the listener and redraws. Touch seeks only when
 * isInteractive and enabled, reporting start, progress changes, then stop.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import glip.gg.R

/**
 * An audio track drawn as a row of bars (the waveform samples), the played part highlighted up to
 * the progress. When interactive, dragging on it moves the progress and reports to the listener.
 */
class WaveformSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface SeekListener {
        fun onStartTrackingTouch(bar: WaveformSeekBar)
        fun onStopTrackingTouch(seekBar: WaveformSeekBar)
        fun onProgressChanged(bar: WaveformSeekBar, progress: Float, fromUser: Boolean)
    }

    /** Progress as a fraction of the bar, 0 to 1. */
    var progressPercent: Float = 0f
        private set
    var isInteractive: Boolean = false
    var waveformLoaded: Boolean = false
    var seekListener: SeekListener? = null

    /**
     * Empty until setWaveform is called; onDraw draws nothing while it is empty.
     */
    private var samples: IntArray = IntArray(0)
    private val density = resources.displayMetrics.density
    private val barWidth = 2f * density
    private val barGap = 1f * density
    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
    }
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
        // Alpha 90 out of 255 fades the unplayed bars against the same white.
        alpha = 90
    }
    private val bar = RectF()

    /** Sets the progress from a percentage (0 to 100). */
    fun setProgressInPercentage(percent: Float) {
        setProgress(percent / 100f, false)
    }

    /** Sets the waveform's sample heights (any scale: the highest fills the view). */
    fun setWaveform(samples: IntArray, redraw: Boolean) {
        // A copy, so later changes to the caller's array don't alter what is drawn.
        this.samples = samples.copyOf()
        waveformLoaded = true
        if (redraw) invalidate()
    }

    private fun setProgress(fraction: Float, fromUser: Boolean) {
        // Touches past either edge give fractions outside 0 to 1; x of -10 gives 0.
        progressPercent = fraction.coerceIn(0f, 1f)
        seekListener?.onProgressChanged(this, progressPercent, fromUser)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (samples.isEmpty() || width == 0) return
        // At least 1, so all-zero samples don't divide by zero below.
        val max = samples.maxOrNull()?.coerceAtLeast(1) ?: 1
        // There is one gap fewer than bars; with density 2 (bar 4, gap 2) and width 100, (100+2)/6
        // gives 17 bars.
        val count = ((width + barGap) / (barWidth + barGap)).toInt().coerceAtLeast(1)
        val playedX = width * progressPercent
        val centre = height / 2f
        for (i in 0 until count) {
            // Spreads the bars across the samples proportionally; with 100 samples and 17 bars,
            // bar 1 uses sample 5.
            val sample = samples[i * samples.size / count]
            // A floor of 0.05 keeps quiet samples visible as short bars.
            val half = (height / 2f) * (sample.toFloat() / max).coerceIn(0.05f, 1f)
            val left = i * (barWidth + barGap)
            bar.set(left, centre - half, left + barWidth, centre + half)
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, if (left < playedX) playedPaint else restPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isInteractive || !isEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                seekListener?.onStartTrackingTouch(this)
                setProgress(event.x / width, true)
            }
            MotionEvent.ACTION_MOVE -> setProgress(event.x / width, true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setProgress(event.x / width, true)
                seekListener?.onStopTrackingTouch(this)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
