/*
 * Turns a click on the report menu item into a VideoViewedFifteenth event carrying the video's
 * current like and follow state. It returns true every time, so the click is consumed even when
 * the player has no event listener.
 */
package app.ui.callbacks

import android.view.MenuItem
import app.video2.VideoPlayerData
import app.social.ViewEvent
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.customview.VideoPlayerView

class MoreMenuItemListener(
    private val player: VideoPlayerView,
    private val viewData: VideoPlayerData
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val eventListener = player.eventListener
        if (eventListener != null) {
            val item = viewData.toViewItem(
                player.isVideoLiked,
                player.isFollowed
            )
            val click = ViewEvent.VideoViewedFifteenth<VideoPlayerViewItem>(item)
            eventListener.onItemChanged(click)
        }
        return true
    }
}
