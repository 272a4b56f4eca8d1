/*
 * Handles a tap on the player's more button: it plays a tap animation and a vibration. For avatar
 * videos it then opens a report popup. For any other type it sends a VideoViewedFifteenth event
 * straight to the player's listener.
 */
package app.ui.callbacks

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.video2.VideoPlayerData
import app.social.ViewEvent
import app.ui.binding.VideoPlayerBaseBinding
import ui.feedback.ViewFeedback
import glip.gg.R
import tv.heyo.app.feature.customview.VideoPlayerView

class MoreButtonClickListener(
    private val binding: VideoPlayerBaseBinding,
    private val viewData: VideoPlayerData,
    private val player: VideoPlayerView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        ViewFeedback.run { binding.moreButton.playPrimaryTapAnimation() }
        ViewFeedback.vibrate(binding.moreButton)
        // Only the type "avatar" gets the popup, and its report item sends the same event through
        // MoreMenuItemListener; the view must be non-null here, or the !! throws.
        if (viewData.videoProperties.type == "avatar") {
            val menu = PopupMenu(view!!.context, view, 0)
            val inflater = menu.menuInflater
            val items = menu.menu
            inflater.inflate(R.menu.menu_report, items)
            menu.show()
            items.findItem(R.id.menu_btn_report)
                .setOnMenuItemClickListener(MoreMenuItemListener(player, viewData))
        } else {
            player.eventListener?.onItemChanged(
                ViewEvent.VideoViewedFifteenth(
                    viewData.toViewItem(player.isVideoLiked, player.isFollowed)
                )
            )
        }
    }
}
