/*
 * Pauses the trim fragment on any touch. Returning false leaves the event unconsumed, so the view
 * still handles it.
 */
package app.editor.video

import android.view.MotionEvent
import android.view.View
import tv.heyo.app.ui.editor.VideoTrimFragment

class TrimTouchListener(private val fragment: VideoTrimFragment) : View.OnTouchListener{
    override fun onTouch(v: View, event: MotionEvent):Boolean {
        fragment.pause()
        return false
    }
}
