/*
 * Pauses playback on every touch and returns false so the view still gets the event.
 */
package app.editor.video

import android.view.MotionEvent
import android.view.View
import app.montage.MontageTimelineController
import tv.heyo.app.ui.editor.VideoEditFragment

class EditorTouchHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnTouchListener {

    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        // Kind 0 expects a VideoEditFragment and any other kind a MontageTimelineController; a
        // mismatched target throws on the cast.
        when (kind) {
            KIND_VIDEO_EDIT -> (target as VideoEditFragment).pausePlayback()
            else -> (target as MontageTimelineController).pausePlayback()
        }
        return false
    }

    companion object {
        private const val KIND_VIDEO_EDIT = 0
    }
}
