/*
 * Draws the video editor's thin bar as a background rectangle for the selected range with a
 * progress rectangle over it. Range seek bar callbacks move one edge of the background, given as a
 * percentage of the measured width, and clear the progress. onRangeChanged sets the progress end
 * from a percentage offset. Both rectangles stay null until a callback arrives, so nothing is
 * drawn before then.
 */
package tv.heyo.app.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import app.listeners3.FloatRangeListener
import app.listeners3.RangeSeekBarListener

import glip.gg.R

// DIY progress bar for video editor
class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), RangeSeekBarListener, FloatRangeListener {
    private val backgroundPaint = Paint()
    private val progressPaint = Paint()
    private var backgroundRect: Rect? = null
    private var progressRect: Rect? = null
    /**
     * Fixed bar thickness in pixels, read in init, which also becomes the bottom of the background
     * rectangle.
     */
    private var height: Int
    private var width = 0
    override fun onRangeChanged(newValue: Float, offset: Float) {
        if (backgroundRect != null) {
            // Offset 0 collapses the progress to an empty rect at x 0; otherwise it spans from the
            // background's left edge to offset percent of width, so 25 on a 400 px view ends at x
            // 100.
            progressRect = if (offset == 0f) {
                Rect(0, backgroundRect!!.top, 0, backgroundRect!!.bottom)
            } else {
                Rect(backgroundRect!!.left, backgroundRect!!.top,
                    (width * offset / 100).toInt(),
                    backgroundRect!!.bottom)
            }
        }
        invalidate()
    }

    override fun onStartTracking(rangeSeekBarView: RangeSeekBarView, leftOrRight: Int, value: Float) {
        updateRangeBounds(value, leftOrRight)
    }

    override fun onValueChanged(rangeSeekBarView: RangeSeekBarView, leftOrRight: Int, value: Float) {
        updateRangeBounds(value, leftOrRight)
    }

    override fun onStopTracking(rangeSeekBarView: RangeSeekBarView, leftOrRight: Int, value: Float) {
        updateRangeBounds(value, leftOrRight)
    }

    override fun onRangeReset(rangeSeekBarView: RangeSeekBarView, leftOrRight: Int, value: Float) {
        updateRangeBounds(value, leftOrRight)
    }

    private fun updateRangeBounds(offset: Float, leftOrRight: Int) {
        if (backgroundRect == null) {
            // On the first seek callback the background starts as the full bar, from 0 to width.
            backgroundRect = Rect(0, 0, width, height)
        }
        val xVal = (width * offset / 100).toInt()
        // leftOrRight 0 moves the left edge; any other value moves the right edge.
        backgroundRect = if (leftOrRight == 0) {
            Rect(xVal, backgroundRect!!.top, backgroundRect!!.right, backgroundRect!!.bottom)
        } else {
            Rect(backgroundRect!!.left, backgroundRect!!.top, xVal, backgroundRect!!.bottom)
        }
        // Offset 0 clears the progress to an empty rect and triggers a redraw.
        onRangeChanged(0f, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (backgroundRect != null) {
            canvas.drawRect(backgroundRect!!, backgroundPaint)
        }
        if (progressRect != null) {
            canvas.drawRect(progressRect!!, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = resolveSizeAndState(paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1)
        val h = resolveSizeAndState(paddingTop + paddingBottom + height, heightMeasureSpec, 1)
        // The measured width is the pixel base for every percentage offset, so offsets map
        // correctly only after a measure pass.
        width = w
        setMeasuredDimension(w, h)
    }

    init {
        val startProgressColor = ContextCompat.getColor(context, R.color.editor_progress_color)
        val restProgressColor = ContextCompat.getColor(context, R.color.editor_background_progress_color)
        height = context.resources.getDimensionPixelOffset(R.dimen.dp2)
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = restProgressColor
        progressPaint.isAntiAlias = true
        progressPaint.color = startProgressColor
    }
}
