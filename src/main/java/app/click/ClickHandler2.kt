/*
 * Routes a click to one of ten actions chosen by an integer id fixed at construction, such as
 * opening a chat, opening a video list, starting avatar creation, building a profile menu or
 * adding a searched sound track. Each branch casts the stored target and payload with unchecked
 * `as` to the types it needs, so the code that creates the listener must pair each id with
 * matching objects, or the click throws ClassCastException. The listener keeps no state between
 * clicks. MusicSearchAdapter builds it with id 0, which passes a row's item back to the adapter's
 * listener.
 */
package app.click

import app.callbacks2.CapturedPairHandler
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.showToast
import app.feed3.ActionFeedFragmentToVideoListFragment as FeedToVideoListAction
import app.feed4.FeedType
import app.media3.isStreamConfigured
import app.media3.hide
import app.navigation2.findNavController
import app.payers.JobHolder
import app.symero.adapter.LeadPlayerViewHolder
import app.prefs.UserPrefs
import app.video2.VideoPlayerData
import analytics.AnalyticsManager
import app.media4.StringSets
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData
import com.cyderen.base.data.models.w2e.JobData
import glip.gg.R
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.symero.model.LeadPlayerDetail
import tv.heyo.app.feature.profile.avatar.AvatarStylesActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.glip.GlipStreakBanner

/**
 * actionId picks the branch, target is the object the action runs on, and payload carries its
 * data; the meaning of both depends on the id.
 */
class ClickHandler2(val actionId: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(it: View?) {
        when(actionId) {
            // Id 5: the profile fragment opens a chat with the user in the payload.
            5 -> {
                with(target as ProfileFragmentV7) {
                    target.openChatWithUser(payload as UserProfile)
                }
            }
            7 -> {
                with(target as JobHolder) {
                    // The holder's adapter position is read at click time, so it reflects where
                    // the row is now, not where it was bound.
                    actionListener.onJobClicked(payload as JobData, target.bindingAdapterPosition)
                }
            }
            8 -> {
                with(target as FeedFragment) {
                    val upload = payload as FinalizeUpload
                    // Safe calls mean a missing binding only skips hiding the container;
                    // navigation still runs.
                    target.binding?.publishedVideoContainer?.hide()
                    // For example, feedType "popular" gives "popular_feed", while any value other
                    // than the two listed, such as "trending", gives "Unknown".
                    val source = when (target.feedType) {
                        "popular" -> "popular_feed"
                        "following" -> "following_feed"
                        else -> "Unknown"
                    }
                    // Passing the upload id with the SINGLE_VIDEO type makes the list screen open
                    // on that one published video.
                    target.findNavController().navigate(
                        FeedToVideoListAction(source, upload._id.toString(), FeedType.SINGLE_VIDEO.type)
                    )
                }
            }
            2 -> {
                with(target as LeadPlayerViewHolder) {
                    val detail = payload as LeadPlayerDetail
                    // The library's unbindPlayer(): the row's inline player fragment goes if it holds one.
                    target.binding.player.unbindPlayer()
                    // The listener hears the details click before the voice note stop.
                    mItemInteractionListener.onDetailsClick(detail)
                    mItemInteractionListener.onVoiceNoteStop(detail)
                }
            }
            6 -> {
                // Id 6 hands both objects to SocialFeedView's comment handler.
                SocialFeedView.onCommentClick(target as SocialFeedView,payload as VideoPlayerData)
            }
            1 -> {
                // This click has no action
            }
            3 -> {
                with(target as CreateAvatarInfoResponse) {
                    // Here the roles are swapped: the payload is the activity, used as context and
                    // receiver, and the target is the response passed on as arguments.
                    with(payload as CreateAvatarInfoActivity) {
                        // The event is logged before the check below, so it records every tap,
                        // including ones that start nothing.
                        AnalyticsManager.logEvent("create_avatar_click", mapOf(
                            "logged_in" to isStreamConfigured,
                            "gc_balance" to (UserPrefs.getGcBalance()),
                            "gc_cost" to  (target.price)
                        ))
                        // A stored avatar id is taken to mean a generation is already running, so
                        // only a toast shows; a null or empty id lets the flow go on.
                        if(!UserPrefs.getAvatarId().isNullOrEmpty()){
                            showToast(
                                this,
                                getString(R.string.avatar_generation_in_process),
                                Toast.LENGTH_SHORT
                            )
                        }else {
                            // The response is attached to the intent through withArgs, so the
                            // styles screen gets the same price and details.
                            Intent(this, AvatarStylesActivity::class.java).apply {
                                withArgs(target)
                            }.also {
                                startActivity(it)
                            }
                        }
                    }
                }
            }
            4 -> {
                with(target as ProfileFragmentV3) {
                    with(payload as UserProfile) {
                        val wrapper = ContextThemeWrapper(requireContext(), R.style.PopupMenuProfile)
                        // The themed wrapper styles the popup, which is anchored to the fragment's
                        // menu button.
                        val popup = PopupMenu(wrapper, binding!!.btnMenu)
                        // The menu is typed as Menu, so it is checked as MenuBuilder before icons
                        // can be forced visible.
                        if (popup.menu is MenuBuilder)
                            (popup.menu as MenuBuilder).setOptionalIconsVisible(true)
                        popup.menuInflater.inflate(R.menu.profile_menu, popup.menu)
                        // Red titles are set first; the branches below then remove items that do
                        // not apply.
                        setErrorTitleColor(popup.menu.findItem(R.id.menu_btn_remove_friend))
                        setErrorTitleColor(popup.menu.findItem(R.id.menu_btn_logout))
                        setErrorTitleColor(popup.menu.findItem(R.id.menu_btn_report))
                        setErrorTitleColor(popup.menu.findItem(R.id.menu_btn_block))
                        // Own profile keeps desktop login and logout but drops report, unreport,
                        // block, unblock and share; another user's profile drops desktop login and
                        // logout instead.
                        if (viewModel.isOwnProfile()){
                            popup.menu.removeItem(R.id.menu_btn_unreport)
                            popup.menu.removeItem(R.id.menu_btn_report)
                            popup.menu.removeItem(R.id.menu_btn_block)
                            popup.menu.removeItem(R.id.menu_btn_unblock)
                            popup.menu.removeItem(R.id.menu_btn_share)
                        }
                        else {
                            popup.menu.removeItem(R.id.menu_btn_desktop_login)
                            // Each pair keeps only one entry: a user in stringSetC loses report
                            // and keeps unreport. For example, a user in stringSetC but not in
                            // stringSetD sees unreport and block.
                            if (profileArgs.userId in StringSets.stringSetC)
                                popup.menu.removeItem(R.id.menu_btn_report)
                            else popup.menu.removeItem(R.id.menu_btn_unreport)
                            if (profileArgs.userId in StringSets.stringSetD)
                                popup.menu.removeItem(R.id.menu_btn_block)
                            else popup.menu.removeItem(R.id.menu_btn_unblock)
                            popup.menu.removeItem(R.id.menu_btn_logout)
                        }
                        // The handler gets the fragment and the profile, so item clicks can act on
                        // both.
                        popup.setOnMenuItemClickListener(
                            CapturedPairHandler(target, payload)
                        )
                        popup.show()
                    }
                }
            }
            0 -> {
                with(payload as MusicSearchAdapter) {
                    with(target as MusicSearchAdapter.MusicSearchViewHolder) {
                        // A holder that is being removed or rebound reports NO_POSITION, and the
                        // click is then dropped.
                        if (target.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            // currentList is a PagedList, whose get returns null for a placeholder
                            // that is not loaded, so the null check skips such rows.
                            val item = currentList?.get(target.bindingAdapterPosition)
                            if (item != null)
                                itemListener.onItemClicked(it!!, item)
                        }
                    }
                }
            }
            else -> {
                // Every id not listed above, including any above 8, removes the streak banner, as its
                // own close button does: the challenge is logged, then the banner hides.
                val viewData = payload as GlipStreakBannerViewData
                // For example, challengeCode "abc" is logged as "challenge/abc".
                AnalyticsManager.logEventWithCategory(
                    "removed_banner", "android_message",
                    hashMapOf("challenge_code" to "challenge/${viewData.challengeCode}")
                )
                (target as GlipStreakBanner).hide()
            }
        }
    }
}
