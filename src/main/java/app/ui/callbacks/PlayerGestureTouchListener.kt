/*
 * Forwards each touch to the player's gesture detector and returns its result; with no detector
 * the result is false, so the touch is not consumed.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import tv.heyo.app.feature.customview.VideoPlayerView

class PlayerGestureTouchListener(
    private val player: VideoPlayerView
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean =
        player.gestureDetector?.onTouchEvent(event) ?: false
}
