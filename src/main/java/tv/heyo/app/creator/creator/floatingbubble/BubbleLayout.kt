/*
 * Makes a floating window draggable and turns taps into click callbacks. A gesture that starts on
 * a child is watched by onInterceptTouchEvent, which takes it over once the finger moves past the
 * touch slop. From then on onTouchEvent moves the window by writing viewParams.x/y and pushing
 * them through the WindowManager. A release with no drag reports a click with the bubble's own id,
 * while child clicks are wired in onFinishInflate with the child's id. Both handlers share the
 * down position, start position and dragging flag, and each ACTION_DOWN resets them.
 */
package tv.heyo.app.creator.creator.floatingbubble

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * The recorder's floating bubble. It can be dragged around the screen; a tap on one of its children
 * is reported to [clickListener] with that child's id, a tap elsewhere with the bubble's own id.
 */
class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BubbleBaseLayout(context, attrs) {

    /**
     * Both parameters are nullable, so implementations must handle a null layout or id.
     */
    interface OnBubbleClickListener {
        fun onBubbleClick(layout: BubbleLayout?, integer: Int?)
    }

    interface OnBubbleRemoveListener {
        fun onBubbleRemoved()
    }

    var clickListener: OnBubbleClickListener? = null
    var removeListener: OnBubbleRemoveListener? = null

    /**
     * Pixels a finger may drift before a gesture counts as a drag instead of a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0
    private var startY = 0
    private var dragging = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the direct children that exist at inflation get a click listener; a child added
        // later reports nothing, and a child without an id reports View.NO_ID.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.setOnClickListener { clickListener?.onBubbleClick(this, it.id) }
        }
    }

    /** Drags move the window; the children still receive taps. */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // Raw screen coordinates are used because the window itself moves under the
                // finger, which would shift view-relative coordinates. The window position at
                // touch down is the base that later moves add their deltas to.
                startX = viewParams.x
                startY = viewParams.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.rawX - downRawX) > touchSlop || abs(event.rawY - downRawY) > touchSlop) {
                    dragging = true
                }
            }
        }
        // Returning true makes the framework send the child ACTION_CANCEL and route the remaining
        // moves to onTouchEvent, so a drag that starts on a child never fires that child's click.
        // The moves then use the start values saved here, because onTouchEvent never sees this
        // gesture's ACTION_DOWN.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = viewParams.x
                startY = viewParams.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: the finger goes down at rawX 100 with the window at x 50; a move to
                // rawX 130 puts the window at x 80. Sub-slop moves also shift the window.
                viewParams.x = startX + (event.rawX - downRawX).toInt()
                viewParams.y = startY + (event.rawY - downRawY).toInt()
                // updateViewLayout throws for a view that is not in the window manager, so a
                // bubble that was already removed is not updated.
                if (isAttachedToWindow) windowManager.updateViewLayout(this, viewParams)
                if (abs(event.rawX - downRawX) > touchSlop || abs(event.rawY - downRawY) > touchSlop) {
                    dragging = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap is reported only when movement never passed the slop in either axis.
                if (!dragging) {
                    performClick()
                    clickListener?.onBubbleClick(this, id)
                }
                dragging = false
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /** A short vibration that confirms a tap on the bubble. */
    fun vibrate() {
        // Returns silently when the device has no vibrator service.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A single 40 ms pulse, with the same length on both API paths.
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(40)
        }
    }


}
