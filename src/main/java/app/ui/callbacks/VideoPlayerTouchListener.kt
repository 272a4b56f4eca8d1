/*
 * Passes each touch to the player's gesture detector and consumes it only when the detector does;
 * with no detector the touch is not consumed.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import tv.heyo.app.feature.customview.VideoPlayerView

class VideoPlayerTouchListener(player: VideoPlayerView) : View.OnTouchListener {
    private val mPlayer: VideoPlayerView

    init {
        mPlayer = player
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return mPlayer.gestureDetector?.onTouchEvent(event) ?: false
    }
}
