/*
 * Handles gestures for VideoPlayerView, which builds it in setData with the bound clip. A double
 * tap sends the opposite of the view's current like state, together with its follow state, to the
 * view's event listener.
 */
package tv.heyo.app.feature.customview

import android.view.GestureDetector
import android.view.MotionEvent
import app.social.ViewEvent
import app.video2.VideoPlayerData

/**
 * Reports a like toggle for the shown video when it is double-tapped.
 */
class VideoGestureListener constructor(
    private val view: VideoPlayerView,
    private val viewData: VideoPlayerData
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true on down lets GestureDetector keep tracking the gesture, so later taps,
     * including onDoubleTap, are reported.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
    }

    /**
     * Nothing is sent if the view has no event listener, and isVideoLiked is not changed here.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        view.eventListener?.onItemChanged(
            ViewEvent.VideoViewedFifth(
                viewData.toViewItem(!view.isVideoLiked, view.isFollowed)
            )
        )
        return true
    }
}
