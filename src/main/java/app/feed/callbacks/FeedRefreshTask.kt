/*
 * Adds one to the fragment's timeSpent each time it runs, on the Timer's own thread rather than
 * the main thread.
 */
package app.feed.callbacks

import java.util.TimerTask
import tv.heyo.app.feature.socialfeed.SocialFeedFragment

class FeedRefreshTask(
    @JvmField val fragment: SocialFeedFragment
) : TimerTask() {
    override fun run() {
        fragment.timeSpent++
    }
}
