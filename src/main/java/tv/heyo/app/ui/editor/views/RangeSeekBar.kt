/*
 * A horizontal two-thumb range selector that maps integer values in 0..max onto the width left
 * after view padding and sidePadding. onDraw draws a full track, a highlighted segment between the
 * thumbs, and both thumb drawables. onTouchEvent picks a thumb within touchRadius on ACTION_DOWN
 * and moves it on ACTION_MOVE, keeping the initial drag offset. clampThumbs then pushes the other
 * thumb so the two stay minRange apart. Because setting max resets both thumbs, max must be
 * assigned before any thumb value.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import glip.gg.R
import glip.gg.R.styleable as Styleable
import kotlin.math.max
import kotlin.math.min

open class RangeSeekBar @JvmOverloads constructor(
    context: Context, attrSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrSet, defStyleAttr) {

    var seekBarChangeListener: SeekBarChangeListener? = null

    // Raw thumb values, written without clamping or redrawing
    private var selectedMin: Int = 0
    private var selectedMax: Int = 0

    /**
     * Any new max resets the selection to the full range 0..value.
     */
    var max: Int = 0
        set(value) {
            field = value
            selectedMin = 0
            selectedMax = value
        }

    var minThumbValue: Int
        get() = selectedMin
        set(value) {
            // Kept within [0, max - minRange]. With max 100 and minRange 5, a value of 98 becomes
            // 95.
            selectedMin = max(min(value, max - minRange), 0)
            clampThumbs(selector = SELECT_MIN)
            invalidate()
        }

    var maxThumbValue: Int
        get() = selectedMax
        set(value) {
            // Capped at max only; clampThumbs then moves the min thumb down when the gap is too
            // small.
            selectedMax = min(value, max)
            clampThumbs(selector = SELECT_MAX)
            invalidate()
        }

    /**
     * This defines a minimum range between the two thumb points
     */
    var minRange: Int = 0
        set(value) {
            // A minRange of 0 or below is stored as 1.
            field = max(value, 1)
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
    }

    /**
     * Holds SELECT_NONE, SELECT_MIN or SELECT_MAX; public so listeners can tell which thumb is
     * being dragged.
     */
    var selectedThumb: Int = 0
    /**
     * Value-unit distance between the finger and the grabbed thumb at ACTION_DOWN, so the thumb
     * does not jump to the finger on the first move.
     */
    private var dragOffset: Int = 0
    /**
     * Both start at 0 because the init block has not run yet; they hold the last pair sent to
     * onRangeChanged so repeats are not reported.
     */
    var lastMinThumbValue: Int = minThumbValue
    var lastMaxThumbValue: Int = maxThumbValue

    var sidePadding: Int = 0
    var touchRadius: Int = 0

    var trackThickness: Int = 0
    var trackSelectedThickness: Int = 0
    var trackColor: Int = 0
    var trackSelectedColor: Int = 0
    var trackRoundedCaps = false
    var trackSelectedRoundedCaps = false

    lateinit var minThumbDrawable: Drawable
    lateinit var maxThumbDrawable: Drawable
    lateinit var minThumbOffset: Point
    lateinit var maxThumbOffset: Point

    init {
        val res = context.resources
        val defaultTrackThickness = res.getDimensionPixelSize(R.dimen.rsb_trackDefaultThickness)
        val defaultSidePadding = res.getDimensionPixelSize(R.dimen.rsb_defaultSidePadding)
        val defaultTouchRadius = res.getDimensionPixelSize(R.dimen.rsb_touchRadius)
        val defaultTrackColor = ContextCompat.getColor(context, R.color.rsb_trackDefaultColor)
        val defaultTrackSelectedColor =
            ContextCompat.getColor(context, R.color.rsb_trackSelectedDefaultColor)

        val attrs =
            context.theme.obtainStyledAttributes(attrSet, Styleable.RangeSeekBar, 0, 0)
        // The numbers are attribute indices within the RangeSeekBar styleable
        try {
            // Assigned first because the max setter resets the thumbs, which would otherwise wipe
            // the presets applied further down.
            max = attrs.getInteger(2, 100)
            minRange = attrs.getInteger(6, 1)

            sidePadding =
                attrs.getDimensionPixelSize(10, defaultSidePadding)
            touchRadius =
                attrs.getDimensionPixelSize(11, defaultTouchRadius)

            trackThickness = attrs.getDimensionPixelSize(
                17, defaultTrackThickness
            )
            trackSelectedThickness = attrs.getDimensionPixelSize(
                16, defaultTrackThickness
            )
            trackColor = attrs.getColor(12, defaultTrackColor)
            trackSelectedColor =
                attrs.getColor(14, defaultTrackSelectedColor)

            // Both thumb drawables are required; a missing attribute throws here.
            minThumbDrawable = attrs.getDrawable(7)!!
            maxThumbDrawable = attrs.getDrawable(3)!!

            val minThumbOffsetX =
                attrs.getDimensionPixelSize(8, 0)
            val minThumbOffsetY =
                attrs.getDimensionPixelSize(9, 0)
            minThumbOffset = Point(minThumbOffsetX, minThumbOffsetY)

            val maxThumbOffsetX =
                attrs.getDimensionPixelSize(4, 0)
            val maxThumbOffsetY =
                attrs.getDimensionPixelSize(5, 0)
            maxThumbOffset = Point(maxThumbOffsetX, maxThumbOffsetY)

            trackRoundedCaps =
                attrs.getBoolean(13, false)
            trackSelectedRoundedCaps =
                attrs.getBoolean(15, false)

            val minThumbPreset =
                attrs.getInteger(1, -1)
            val maxThumbPreset =
                attrs.getInteger(0, -1)

            // -1 marks an unset preset; set presets are clamped to 0..max before the gap is
            // enforced.
            if (minThumbPreset != -1) {
                selectedMin = max(0, minThumbPreset)
                clampThumbs(selector = SELECT_MIN)
            }
            if (maxThumbPreset != -1) {
                selectedMax = min(max, maxThumbPreset)
                clampThumbs(selector = SELECT_MAX)
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            attrs.recycle()
        }
    }

    private fun drawThumb(
        thumbDrawable: Drawable,
        canvas: Canvas,
        x: Int,
        offset: Point
    ) {
        val xPos = x + offset.x
        // Centres the thumb vertically, then applies the configured offset.
        val yPos = (height - thumbDrawable.intrinsicHeight) / 2 + offset.y
        val xPosWithBound = xPos + thumbDrawable.intrinsicWidth
        val yPosWithBound = yPos + thumbDrawable.intrinsicHeight
        thumbDrawable.setBounds(xPos, yPos, xPosWithBound, yPosWithBound)
        thumbDrawable.draw(canvas)

    }

    /**
     * Moving one thumb pushes the other. With minRange 5, min 50 and max 52, SELECT_MIN raises max
     * to 55 and SELECT_MAX lowers min to 47. SELECT_NONE changes nothing.
     */
    private fun clampThumbs(selector: Int) {
        when (selector) {
            SELECT_MIN -> {
                if (selectedMin > selectedMax - minRange) {
                    selectedMax = selectedMin + minRange
                }
            }
            SELECT_MAX -> {
                if (selectedMax <= selectedMin + minRange) {
                    selectedMin = selectedMax - minRange
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val startX = paddingLeft + sidePadding
        val endX = width - (paddingRight + sidePadding)
        val fixedSpace = endX - startX
        val centerHeight = height / 2f

        val steps = max.toFloat()
        // Value to pixel: startX 20, fixedSpace 800, max 100 and value 25 give x = 220.
        val minThumbX = startX.toFloat() + (minThumbValue / steps) * fixedSpace
        val maxThumbX = startX.toFloat() + (maxThumbValue / steps) * fixedSpace

        drawTrack(
            canvas, startX.toFloat(), centerHeight,
            startX + fixedSpace.toFloat(), centerHeight,
            trackPaint, trackThickness,
            trackColor, trackRoundedCaps
        )

        drawTrack(
            canvas, minThumbX, centerHeight,
            maxThumbX, centerHeight,
            trackPaint, trackSelectedThickness,
            trackSelectedColor, trackSelectedRoundedCaps
        )

        drawThumb(minThumbDrawable, canvas, minThumbX.toInt(), minThumbOffset)
        // The max thumb is drawn with its right edge at maxThumbX and the min thumb with its left
        // edge at minThumbX, so both sit inside the selected segment.
        drawThumb(
            maxThumbDrawable,
            canvas,
            maxThumbX.toInt() - maxThumbDrawable.intrinsicWidth,
            maxThumbOffset
        )
    }

    private fun drawTrack(
        canvas: Canvas,
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        paint: Paint,
        thickness: Int,
        color: Int,
        roundCaps: Boolean
    ) {
        paint.strokeWidth = thickness.toFloat()
        paint.color = color
        paint.strokeCap = if (roundCaps) Paint.Cap.ROUND else Paint.Cap.SQUARE
        canvas.drawLine(startX, startY, stopX, stopY, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The preferred height is the taller of the two thumbs.
        val h = max(minThumbDrawable.intrinsicHeight, maxThumbDrawable.intrinsicHeight)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // An EXACTLY spec is honoured. Otherwise the height is sidePadding plus the thumb height,
        // regardless of any AT_MOST limit.
        val height = if (heightMode == MeasureSpec.EXACTLY) heightSize else sidePadding + h
        setMeasuredDimension(w, height)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var needInvalidate = false

        val startX = paddingLeft + sidePadding
        val endX = paddingRight + sidePadding
        val width = width

        val fixedSpace = width - startX - endX

        // Touch x is converted to a value clamped to 0..max. With startX 20, fixedSpace 800 and
        // max 100, x 420 gives 50.
        val clampedTouchX = when {
            event.x < startX -> 0
            event.x > width - endX -> max
            else -> ((event.x - startX) / fixedSpace) * max
        }.toInt()

        val steps = max.toFloat()
        val minThumbX = (startX + (minThumbValue / steps * fixedSpace)).toInt()
        val maxThumbX = (startX + (maxThumbValue / steps * fixedSpace)).toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Hit test within a circle of touchRadius around each thumb's x at mid-height. The
                // min thumb is checked first, so it wins when the two overlap.
                if (inRangeOfView(event, height / 2, touchRadius, minThumbX)) {
                    selectedThumb = SELECT_MIN
                    dragOffset = clampedTouchX - minThumbValue
                    // Keeps a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    parent.requestDisallowInterceptTouchEvent(true)
                    seekBarChangeListener?.onDragStart()
                    isPressed = true
                    needInvalidate = true
                } else if (inRangeOfView(event, height / 2, touchRadius, maxThumbX)) {
                    selectedThumb = SELECT_MAX
                    dragOffset = maxThumbValue - clampedTouchX
                    parent.requestDisallowInterceptTouchEvent(true)
                    seekBarChangeListener?.onDragStart()
                    isPressed = true
                    needInvalidate = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (selectedThumb == SELECT_MIN) {
                    // Keeps the min thumb within [0, max - minRange].
                    selectedMin = max(min(clampedTouchX - dragOffset, max - minRange), 0)
                    needInvalidate = true
                } else if (selectedThumb == SELECT_MAX) {
                    // Keeps the max thumb within [minRange, max].
                    selectedMax = min(max(clampedTouchX + dragOffset, minRange), max)
                    needInvalidate = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // onDragStop fires on every ACTION_UP, whether or not a thumb was grabbed.
                selectedThumb = SELECT_NONE
                seekBarChangeListener?.onDragStop()
                isPressed = false
            }
        }

        // Runs after every event; after ACTION_UP the selector is SELECT_NONE, so it does nothing.
        clampThumbs(selector = selectedThumb)
        // Returning false for an ACTION_DOWN that misses both thumbs means the view receives no
        // further events of that gesture.
        if (!needInvalidate) return false

        invalidate()
        // Reports only when the pair differs from the last one sent.
        if (lastMinThumbValue != minThumbValue || lastMaxThumbValue != maxThumbValue) {
            lastMinThumbValue = minThumbValue
            lastMaxThumbValue = maxThumbValue
            seekBarChangeListener?.onRangeChanged(minThumbValue, maxThumbValue)
        }
        return true
    }

    private fun inRangeOfView(event: MotionEvent, thumbY: Int, radius: Int, thumbX: Int): Boolean {
        val dx = event.x - thumbX
        val dy = event.y - thumbY
        // Compares squared distances, so no square root is needed.
        return dx * dx + dy * dy < radius * radius
    }

    interface SeekBarChangeListener {
        fun onDragStart()
        fun onDragStop()
        fun onRangeChanged(startValue: Int, endValue: Int)
    }

    companion object {
        private const val SELECT_NONE = 0
        private const val SELECT_MIN = 1
        private const val SELECT_MAX = 2
    }
}
