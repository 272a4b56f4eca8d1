package tv.heyo.app.ui.editor.views

import android.content.res.Resources
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

/**
 * Drags a layer horizontally. On touch down we record the offset between the finger's
 * raw X and the view's X and arm a long press. If the user holds without lifting,
 * [LongPressListener] vibrates, starts the drag and calls [DragCallback.onDragStart].
 * After more than 15 move events the long press is disarmed. On MOVE, while dragging,
 * we translate the view by `rawX - dragOffsetX` so the layer follows the finger.
 * On UP or CANCEL the drag ends and [DragCallback.onDragEnd] is called.
 */
class LayerDragTouchListener(
    val parent: ViewGroup,
    view: HorizontalScrollView,
    dragListener: DragCallback,
) : View.OnTouchListener {

    var longPressArmed = false
    var dragOffsetX = 0
    val dragListener: DragCallback = dragListener
    private var screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    private val gestureDetector =
        GestureDetector(parent.context, LongPressListener(this))
    var moveCount: Int = 0
    var dragging = false

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Fed every event, even declined ones, so it can time the long press from DOWN.
        gestureDetector.onTouchEvent(motionEvent)
        val adjustedPos = motionEvent.rawX.toInt()
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                longPressArmed = true
                // E.g. rawX 300 with view.x 120 gives 180, so MOVE keeps the layer 180 px left of
                // the finger instead of jumping.
                dragOffsetX = (adjustedPos - view.x).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                moveCount += 1
                // Reset only on UP or CANCEL, so after the 16th move a long press no longer starts a drag.
                if (moveCount > 15) {
                    longPressArmed = false
                }

                if (dragging) {
                    // Keeps the parent from taking the move as a scroll.
                    parent.requestDisallowInterceptTouchEvent(true)
                    view.x = (adjustedPos - dragOffsetX).toFloat()
                } else {
                    // Declining the event while not dragging leaves scrolling to the scroll view.
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveCount = 0
                dragging = false
                longPressArmed = false
                dragListener.onDragEnd(parent)
            }
        }

        parent.invalidate()

        return true
    }

    interface DragCallback {
        fun onDragStart(view: ViewGroup)

        fun onDragEnd(view: ViewGroup)
    }
}
