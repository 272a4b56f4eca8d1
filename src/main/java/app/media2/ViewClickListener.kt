/*
 * A second type-coded click listener, with the same shape as MultiActionClickListener: the type
 * code picks a branch, and the three captured values are cast to that branch's types when the view
 * is clicked. Its branches force a player into landscape, toggle a user in a search adapter's
 * selection, open a pinned message's media, report a comment tap on a video player, or pause and
 * resume a recording. The only state it changes belongs to the objects it was given, such as the
 * adapter's selectedUsers map and the player's view state. A wrong type code or mismatched values
 * show up only as a cast failure on click.
 */
package app.media2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.chat.callbacks.UserSearchAdapter
import androidx.core.content.ContextCompat as ContextCompatChecker
import app.resources.DrawableIds
import app.social.ViewEvent
import app.ui.binding.VideoPlayerBaseBinding
import ui.feedback.ViewFeedback
import app.video2.VideoPlayerData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.heyocam.player.ExoPlayerView
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.PinnedMessageView
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.RecorderActiveButton

// [type] selects the click action; [first], [second] and [third] are its captured values.
class ViewClickListener(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : View.OnClickListener {
    /**
     * Type codes 0 to 3 each have their own branch, and every other value goes to the pause/resume
     * branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val buttonFullScreen = first as ImageView
                val sizeSelector = second as LinearLayout
                val playerView = third as ExoPlayerView
                buttonFullScreen.setImageResource(DrawableIds.ic_size_select)
                sizeSelector.visibility = View.GONE
                (playerView.context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            1 -> {
                val holder = first as UserSearchAdapter.UserViewHolder
                val userSearchAdapter = second as UserSearchAdapter
                val userProfile = third as UserProfile
                val binding = holder.binding
                val userSelectionIv = binding.selector as ImageView
                // The selector's new state is flipped first, and the map update below follows that
                // new state.
                userSelectionIv.isSelected = !userSelectionIv.isSelected
                if (binding.selector.isSelected) {
                    // The map is keyed by userId, so selecting the same user again replaces the
                    // entry rather than adding a duplicate.
                    userSearchAdapter.selectedUsers[userProfile.userId] =
                        User(userProfile.userId, userProfile.displayName)
                } else {
                    userSearchAdapter.selectedUsers.remove(userProfile.userId)
                }
            }
            2 -> {
                val view = first as PinnedMessageView
                val message = second as Message
                val collectionName = third as String
                // "pinned_message" is passed along with the collection name, marking pinned
                // messages as the origin of the media request.
                IntentLauncher.openMessageMedia(view.context, message, collectionName, "pinned_message")
            }
            3 -> {
                val layoutBinding = first as VideoPlayerBaseBinding
                val videoPlayerView = second as VideoPlayerView
                val videoPlayerData = third as VideoPlayerData
                // The tap animation and vibration run on the comment button even when no event
                // listener is set.
                layoutBinding.commentButton.run {
                    ViewFeedback.playPrimaryTapAnimation(this)
                    ViewFeedback.vibrate(this)
                }
                // The event carries the current like and follow state, read from the player view
                // at click time. A null listener skips the event entirely.
                videoPlayerView.eventListener?.onItemChanged(
                    ViewEvent.VideoViewedFirst(
                        videoPlayerData.toViewItem(videoPlayerView.isVideoLiked, videoPlayerView.isFollowed)
                    )
                )
            }
            else -> {
                val recorderStateInfo = first as FloatingBubbleService.Companion.RecorderStateInfo
                val button = second as RecorderActiveButton
                val source = third as String
                // A recorder that has not started ignores the click. Otherwise the click toggles
                // the recorder. For example, when isStarted and isPaused are both true, the play
                // action is sent; when isStarted is true and isPaused is false, the pause action
                // is sent.
                if (recorderStateInfo.isStarted) {
                    if (recorderStateInfo.isPaused) {
                        // Each action goes to FloatingBubbleService with the caller's source
                        // string as an extra.
                        ContextCompatChecker.startForegroundService(
                            button.context,
                            Intent(button.context, FloatingBubbleService::class.java)
                                .apply {
                                    action = "com.ggtv.creator.floatingbubbleservice.play_recording"
                                    putExtra("source", source)
                                }
                        )
                    } else {
                        ContextCompatChecker.startForegroundService(
                            button.context,
                            Intent(button.context, FloatingBubbleService::class.java)
                                .apply {
                                    action = "com.ggtv.creator.floatingbubbleservice.pause_recording"
                                    putExtra("source", source)
                                }
                        )
                    }
                }
            }
        }
    }

}
