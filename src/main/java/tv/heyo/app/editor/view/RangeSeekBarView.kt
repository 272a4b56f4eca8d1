package tv.heyo.app.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.listeners3.RangeSeekBarListener
import glip.gg.R

/**
 * The trimmer's range bar: a left (index 0) and a right (index 1) thumb over the timeline, each at
 * a value from 0 to 100 (percent of the video). Dragging a thumb tells the listeners; the thumbs
 * cannot cross. The parts outside the range are shaded.
 */
class RangeSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One thumb: its index (0 left, 1 right), value in percent and drawn width in pixels. */
    class Thumb(val index: Int, var value: Float, val width: Int)

    var listeners: MutableList<RangeSeekBarListener>? = null

    private val thumbWidth = (12 * resources.displayMetrics.density).toInt()
    private val thumbs = listOf(Thumb(0, 0f, thumbWidth), Thumb(1, 100f, thumbWidth))
    private var active: Thumb? = null
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
    }
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }

    fun getThumbs(): List<Thumb> = thumbs

    /** Moves a thumb without telling the listeners that the user moved it. */
    fun setThumbValue(index: Int, value: Float) {
        thumbs[index].value = clamp(index, value)
        invalidate()
    }

    private fun trackWidth() = (width - 2 * thumbWidth).coerceAtLeast(1)

    private fun xOf(thumb: Thumb): Float = thumbWidth + trackWidth() * thumb.value / 100f

    private fun clamp(index: Int, value: Float): Float = when (index) {
        0 -> value.coerceIn(0f, thumbs[1].value)
        else -> value.coerceIn(thumbs[0].value, 100f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = xOf(thumbs[0])
        val right = xOf(thumbs[1])
        canvas.drawRect(0f, 0f, left, height.toFloat(), shadePaint)
        canvas.drawRect(right, 0f, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(left - thumbWidth, 0f, left, height.toFloat(), thumbPaint)
        canvas.drawRect(right, 0f, right + thumbWidth, height.toFloat(), thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is dragged.
                val thumb = thumbs.minByOrNull { kotlin.math.abs(xOf(it) - event.x) } ?: return false
                active = thumb
                parent?.requestDisallowInterceptTouchEvent(true)
                listeners?.forEach { it.onStartTracking(this, thumb.index, thumb.value) }
            }
            MotionEvent.ACTION_MOVE -> {
                val thumb = active ?: return false
                thumb.value = clamp(thumb.index, (event.x - thumbWidth) / trackWidth() * 100f)
                listeners?.forEach { it.onValueChanged(this, thumb.index, thumb.value) }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val thumb = active ?: return false
                active = null
                listeners?.forEach { it.onStopTracking(this, thumb.index, thumb.value) }
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
