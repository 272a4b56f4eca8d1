package feed

import android.view.MenuItem
import app.social.ViewEvent
import app.video2.VideoPlayerData
import tv.heyo.app.feature.socialfeed.SocialFeedView

/**
 * The feed item's delete menu entry: sends the delete request (the holder's VideoViewedThird, which
 * the feed screen answers with a confirm dialog) with the current liked and followed state.
 */
class FeedMenuDeleteClickListener(
    @JvmField val view: SocialFeedView,
    @JvmField val viewData: VideoPlayerData
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        view.listener?.onEvent(
            ViewEvent.VideoViewedThird(
                viewData.toViewItem(
                    view.videoLiked,
                    view.userFollowed
                )
            )
        )
        return true
    }
}
