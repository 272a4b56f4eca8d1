/*
 * Wraps the platform android.window.BackEvent: builds one from four values and reads each of its
 * four properties back out, one method per property.
 */
package app.belverix

import android.window.BackEvent

internal object BackEventFactory {
    fun createBackEvent(
        touchX: Float,
        touchY: Float,
        progress: Float,
        swipeEdge: Int
    ): BackEvent {
        // Values pass straight through, with no range check on progress.
        return BackEvent(touchX, touchY, progress, swipeEdge)
    }

    fun readProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun readSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun readTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun readTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
