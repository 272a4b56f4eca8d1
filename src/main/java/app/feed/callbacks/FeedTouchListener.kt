/*
 * Passes each touch to the SocialFeedView's gestureDetector and returns the detector's consumed
 * flag as the result.
 */
package app.feed.callbacks

import android.view.MotionEvent
import android.view.View
import tv.heyo.app.feature.socialfeed.SocialFeedView

class FeedTouchListener(
    @JvmField val view: SocialFeedView
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        return view.gestureDetector.onTouchEvent(event)
    }
}
