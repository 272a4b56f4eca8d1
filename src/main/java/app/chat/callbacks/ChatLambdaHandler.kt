/*
 * Routes results from several screens through one callback type. The kind chosen at construction
 * casts target, extra and p1 for its branch. The branches caption a gallery item, follow a group,
 * clear a group's livestream, forward a message long-click, rebind a profile and save a linked
 * account label. Kind 3 has no branch, so it falls to else like any other unlisted kind.
 */
package app.chat.callbacks

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import chat.message.MessageViewHolder3
import com.cyderen.base.data.models.UserProfile
import events.EventBus
import gallery.GalleryItem
import glip.gg.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV5

// One callback class for several screens; kind selects which captured values are used.
class ChatLambdaHandler(val kind: Int, private val target: Any, private val extra: Any?) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                target as GalleryItem.GlipItem
                extra as GlipsGalleryFragment
                p1 as String?
                if (p1 != null) {
                    val glip = target.glip
                    // Only remote glips report the caption to the view model's interaction call.
                    if (!glip.isLocalGlip) {
                        extra.glipsViewModel.sendInteraction(glip.id, p1)
                    }
                    // The stored field update runs in a coroutine, so it may finish after the
                    // adapter change below.
                    GlobalScope.launch {
                        extra.galleryViewModel.updateField(glip.id, p1)
                    }
                    // The prefix check ignores case, so a local glip whose url begins "HTTP" skips
                    // the local action.
                    if (glip.isLocalGlip && !glip.url.startsWith("http", true)) {
                        extra.glipsViewModel.sendLocalAction("caption")
                    }
                    // The position is found before the caption changes, and then the same item is
                    // written back there.
                    val pos = extra.adapter.findItemPosition(target)
                    glip.caption = p1
                    extra.adapter.setItemAt(pos, target)
                    AnalyticsManager.logEventWithCategory("gallery_new_clip_caption_added", "gallery")
                }
            }
            1 -> {
                target as GroupDetailActivity
                extra as User
                p1 as Group?
                showToast(
                    target, target.getString(
                        R.string.now_follower,
                        buildUserName(extra, null)
                    ), 0
                )
                // A null group keeps the previous groupInfo, and the toast above shows either way.
                if (p1 != null) {
                    target.groupInfo = p1
                    target.refreshMembers()
                }
                // Event 15 is posted even when p1 is null, carrying whichever groupInfo is now
                // held.
                EventBus.post(15, target.groupInfo)
            }
            2 -> {
                target as Group
                // The livestream is cleared on the captured object, and that same object goes to
                // the callback.
                target.livestream = null
                (extra as Function1<Group?, Unit>)(target)
            }
            4 -> {
                target as MessageViewHolder3
                extra as Message
                // p1 is ignored; the long-click is forwarded with the captured message.
                target.actionListener.onMessageLongClicked(extra)
            }
            5 -> {
                target as UserProfile
                extra as ProfileFragmentV2
                p1 as Boolean
                if (p1) {
                    // On false nothing happens; on true requestType is emptied before the profile
                    // is rebound.
                    target.requestType = ""
                    extra.bindProfile(target)
                }
            }
            else -> {
                target as ProfileFragmentV5
                extra as String?
                p1 as Boolean
                if (p1) {
                    showFragmentToast(target, target.getString(R.string.profile_updated))
                    // The button label becomes extra, and then the view model reloads the profile.
                    target.binding!!.btnAddTwitch.text = extra
                    AnalyticsManager.logEventWithCategory(
                        "profile_social_link_added",
                        "general",
                        mapOf(Pair("type", "twitch"))
                    )
                    target.viewModel.loadProfile()
                } else showFragmentToast(target, target.getString(R.string.something_went_wrong_try_again))
            }
        }
    }
}
