/*
 * On a menu item click, builds a view item from viewData and the feed view's current videoLiked
 * and userFollowed flags. It sends the item to the view's listener as a VideoViewedEleventh event.
 */
package app.feed.callbacks

import android.view.MenuItem
import app.social.ViewEvent
import app.video2.VideoPlayerData
import tv.heyo.app.feature.socialfeed.SocialFeedView

class FeedMenuItemClickListener(
    @JvmField val view: SocialFeedView,
    @JvmField val viewData: VideoPlayerData
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {

        view.listener?.onEvent(
            ViewEvent.VideoViewedEleventh(
                viewData.toViewItem(
                    view.videoLiked,
                    view.userFollowed
                )
            )
        )
        // Reports the click as handled even when listener is null and no event was sent.
        return true
    }
}
