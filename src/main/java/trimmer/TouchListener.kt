package trimmer

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Hands the touches on the trimmer's video to its gesture detector. */
class TouchListener(private val gesture: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gesture.onTouchEvent(event)
        return true
    }
}
