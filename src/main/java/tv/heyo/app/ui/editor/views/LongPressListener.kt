package tv.heyo.app.ui.editor.views

import android.content.Context
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent

/** Starts a layer drag on long press while the touch listener still has it armed. */
class LongPressListener(
    val listener: LayerDragTouchListener,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)

        // A lift or too many moves since DOWN disarms the press, so it starts no drag.
        if (!listener.longPressArmed) return

        listener.dragging = true

        val v = listener.parent.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.vibrate(100L)

        listener.dragListener.onDragStart(listener.parent)
    }
}
