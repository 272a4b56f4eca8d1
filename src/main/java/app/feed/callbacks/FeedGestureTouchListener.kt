/*
 * Hands every touch to the SocialFeedView's gestureDetector and returns whether that detector
 * consumed the event.
 */
package app.feed.callbacks

import android.view.MotionEvent
import android.view.View
import tv.heyo.app.feature.socialfeed.SocialFeedView

class FeedGestureTouchListener(
    @JvmField val view: SocialFeedView
): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        return view.gestureDetector.onTouchEvent(event)
    }
}
