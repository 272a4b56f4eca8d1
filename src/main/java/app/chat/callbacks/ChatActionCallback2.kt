/*
 * Runs one of several stored actions picked by a type code, so a single function object can act as
 * the callback for gallery, chat, message, profile and feed screens. The constructor fixes the
 * type and two captured objects. invoke casts those objects, and the value passed at call time, to
 * the types that branch expects. A type that does not match its arguments fails with a
 * ClassCastException at the cast. Type 6 returns the like handler's result, and every other path
 * returns Unit.
 */
package app.chat.callbacks

import android.view.View
import com.cyderen.base.data.models.UserProfile
import gallery.GalleryItem
import glip.gg.R
import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.gameselection.GameSelectionDispatcher
import app.media.AppConstants
import app.media3.isStreamConfigured
import app.media3.hide
import app.profile.avatar.AvatarViewModel
import app.prefs.UserPrefs
import events.EventBus as EventBusHolder
import app.video2.VideoPlayerData
import app.voicecall.DeferredAction
import chat.message.MessageViewHolder2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.ChatSendFragment
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.ui.feed.AvatarFeedFragment

/**
 * The meaning of first and second depends on type, and value comes from whoever invokes the
 * callback later.
 */
class ChatActionCallback2(private val type: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (this.type) {
            0 -> {
                val fragment = this.first as GlipsGalleryFragment
                val item = this.second as GalleryItem.GlipItem
                val removed = value as Boolean
                if (removed) {
                    showFragmentToast(fragment, fragment.getString(R.string.removed_video_fav))
                    // The status update runs in GlobalScope, so it is not cancelled with the
                    // fragment, and the list below is changed right away without waiting for it.
                    GlobalScope.launch { fragment.galleryViewModel.setStatus(item.glip.id, false) }
                    val adapter = fragment.adapter
                    // The position is taken before selfFavorite is cleared, and then the same item
                    // is written back at that index so the adapter redraws that row.
                    val position = adapter.findItemPosition(item)
                    item.glip.selfFavorite = false
                    adapter.setItemAt(position, item)
                }
                return Unit
            }
            1 -> {
                val fragment = this.first as ViewMediaFragment
                val videoMap = this.second as HashMap<String, String?>
                val draft = value as String?
                fragment.unbindPlayer()
                if (isFragmentActive(fragment)) {
                    ChatSendFragment.Factory.newInstance(
                        fragment.selectedMessage,
                        draft,
                        videoMap,
                        { DeferredAction(fragment, 1).invoke() },
                    ).show(fragment.childFragmentManager, "chat send")
                }
                return Unit
            }
            2 -> {
                val holder = this.first as MessageViewHolder2
                val message = this.second as Message
                holder.listener.onMessageLongClicked(message)
                return Unit
            }
            3 -> {
                val ptsTimeList = this.first as ArrayList<Float>
                val rmsLevelList = this.second as ArrayList<String>
                val line = value as String
                // Collects frame times and RMS levels from the parsed output lines.
                if (line.startsWith("frame:", false)) {
                    // The text after the last colon is parsed as a float, so "frame:3 pts:12
                    // pts_time:0.48" adds 0.48. A tail that is not a number throws
                    // NumberFormatException.
                    val substring = line.substring(line.lastIndexOf(":") + 1, line.length)
                    ptsTimeList.add(substring.toFloat())
                }
                if (line.startsWith("lavfi", false)) {
                    // The text after the last '=' is kept as an unparsed string, so
                    // "lavfi.x=-20.5" adds "-20.5". A line with neither prefix adds nothing.
                    val substring2 = line.substring(line.lastIndexOf("=") + 1, line.length)
                    rmsLevelList.add(substring2)
                }
                return Unit
            }
            4 -> {
                val userProfile = this.first as UserProfile
                val fragment = this.second as ProfileFragmentV6
                val success = value as Boolean
                // Only on success is the local profile marked as not a friend and bound again, and
                // the posted event carries the current user's id.
                if (success) {
                    userProfile.isFriend = false
                    fragment.bindProfile(userProfile)
                    EventBusHolder.post(16, UserPrefs.getUserId())
                }
                return Unit
            }
            5 -> {
                val userProfile = this.first as UserProfile
                val fragment = this.second as ProfileFragmentV8
                val success = value as Boolean
                // Same handling as type 4, but for the other profile screen.
                if (success) {
                    userProfile.isFriend = false
                    fragment.bindProfile(userProfile)
                    EventBusHolder.post(16, UserPrefs.getUserId())
                }
                return Unit
            }
            6 -> {
                val feedView = this.first as SocialFeedView
                val videoData = this.second as VideoPlayerData
                val view = value as View
                // Only this branch passes on the handler's return value instead of Unit.
                return SocialFeedView.onLikeClick(feedView, videoData, view)
            }
        }
        // Reached for any type outside 0 to 6, and no action is taken.
        return Unit
    }
}
