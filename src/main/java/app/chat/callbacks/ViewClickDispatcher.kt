/*
 * Routes many unrelated click actions through one View.OnClickListener. The kind picks a branch,
 * and that branch casts target and payload to the types it expects before calling into fragments,
 * view holders, adapters or analytics. A cast that does not fit the kind throws ClassCastException
 * when the view is clicked, so callers must pair each kind with matching objects. Kinds 4 and 11
 * have no branch of their own and fall into the navigation-bar else branch.
 */
package app.chat.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import analytics.AnalyticsManager
import app.adapter.MyPrizeViewHolder
import app.favorites.FavoriteAction
import app.gallery.GalleryNewGlipViewHolder
import app.media.callbacks.MultiCallback
import app.media3.VideoActions
import app.media3.logException
import app.media3.showShortToast
import app.paging.MultiActionHandler
import app.search.hashtag.HashtagCallbacks
import app.ui.callbacks2.UiActionHandler
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.banner.BannerWidgetData
import com.cyderen.base.data.models.banner.FeedAdWidgetData
import com.cyderen.heyocam.player.ExoPlayerView
import events.EventBus
import favorite.FavoriteAdapter
import favorite.FavoriteViewHolder
import gallery.GalleryItem
import glip.gg.R
import leaderboard.LeaderboardUserItem
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.shareVideoFile
import tv.heyo.app.feature.chat.toVideoAttributes
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.glipping.DokiCustomizedActivity
import tv.heyo.app.feature.glipping.RecorderAutoCloseBatteryInfo
import tv.heyo.app.feature.leaderboard.views.LeaderboardTopUserView
import tv.heyo.app.feature.nft.NFTGameDetailActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.ui.custom.AppNavigationBar
import unnamed.ScopeStringUtils

/**
 * Consolidated implementation for View.OnClickListener lambdas,
 * selected by [kind] and working on [target] and [payload].
 */
class ViewClickDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0: target is the media fragment and payload is the video being shown.
                val fragment = target as ViewMediaFragmentV2
                val video = payload as Video
                // Both paths release the player first. A local file is shared from videoUri, which
                // must be non-null. A remote video is fetched by id, with UiActionHandler kind 2
                // as the result callback.
                if (fragment.isLocal()) {
                    fragment.releasePlayer()
                    fragment.requireActivity().shareVideoFile(fragment.videoUri!!.toString(), null)
                } else {
                    fragment.releasePlayer()
                    val id = video.id
                    // A null caption becomes an empty description.
                    val description = video.caption ?: ""
                    val thumbId = video.thumbnail
                    val callback = UiActionHandler(2, fragment, video)
                    VideoActions.fetchVideo(fragment.requireContext(), id, description, thumbId, callback)
                }
                // The attributes are built after the share or fetch has started, and type reads
                // isLocal() again. For example, a local video yields source view_media and type
                // local_glip.
                val attributes = video.toVideoAttributes()
                attributes["source"] = "view_media"
                attributes["type"] = if (fragment.isLocal()) "local_glip" else "glip"
                EventBus.subscribe(24, null, ResultObserver(attributes, 1))
            }
            1 -> {
                val vh = target as GalleryNewGlipViewHolder
                val glipItem = payload as GalleryItem.GlipItem
                vh.actionListener.onAddLibraryClicked(glipItem)
            }
            2 -> {
                // Kind 2: a null input bar skips sending without raising an error.
                val inputBar = target as MessageInputBar?
                val message = payload as Message
                inputBar?.sendMediaMessage(message)
            }
            3 -> {
                val ctx = target as Context
                val item = payload as BannerWidgetData
                // Kind 3: the click is logged before the banner deeplink is handled, so it is
                // counted even if handling throws.
                AnalyticsManager.logEventWithCategory("widget_click", data = mapOf(Pair("widget_type", "banner_image")))
                DeeplinkHandler.handleDeeplink(ctx, Uri.parse(item.deeplink))
            }
            5 -> {
                // Kind 5: target is the device brand string and payload is the
                // battery-instructions screen.
                val manufacturer = target as String
                val ctx = payload as RecorderAutoCloseBatteryInfo
                // The tracked event is sent before the try block, so it is recorded even when
                // opening the screen fails.
                ScopeStringUtils.sendTrackedEvent("brand", manufacturer, "abnormal_stop_instructions_click", "recorder")
                try {
                    val activity = ctx.requireActivity()
                    val intent = Intent(activity, DokiCustomizedActivity::class.java)
                    ctx.startActivity(intent)
                } catch (exception: Exception) {
                    // Any exception from requireActivity or startActivity is logged and shown as a
                    // short error toast instead of propagating.
                    exception.logException()
                    ctx.requireContext().showShortToast(ctx.getString(R.string.error_open_link))
                }
            }
            6 -> {
                val prize = target as MyPrize
                val vh = payload as MyPrizeViewHolder
                val coupon = prize.coupon
                // A non-null, non-empty coupon wins and leads to onPrizeAction. Otherwise a
                // non-empty chatUrl leads to onClaimPrize. With neither, nothing happens.
                val isCouponEmpty = (coupon == null) || coupon.isEmpty()
                val listener = vh.actionListener
                if (!isCouponEmpty) {
                    listener.onPrizeAction(prize)
                } else {
                    val chatUrl = prize.chatUrl
                    val isChatUrlNotEmpty = (chatUrl != null) && chatUrl.isNotEmpty()
                    if (isChatUrlNotEmpty) {
                        listener.onClaimPrize(prize)
                    }
                }
            }
            7 -> {
                val view = target as LeaderboardTopUserView
                // Kind 7: payload is a Triple whose second element must be a LeaderboardUserItem.
                // A null listener drops the click.
                val item = payload as Triple<*, *, *>
                val listener = view.listener
                listener?.onPlayerClick(item.second as LeaderboardUserItem)
            }
            8 -> {
                val activity = target as NFTGameDetailActivity
                val args = payload as NFTGameDetailActivity.NFTGameDetailArgs
                // Kind 8: the click is logged as a web click, then the game's website is opened
                // through the activity.
                AnalyticsManager.logEventWithCategory("nft_detail_click", data = mapOf(Pair("clickOn", "web")))
                activity.openUrl(args.nftGameModel.website)
            }
            9 -> {
                val fragment = target as ProfileFragmentV3
                val profile = payload as UserProfile
                fragment.openChat(profile, false, true)
            }
            10 -> {
                val profile = target as UserProfile
                val vm = payload as ProfileFragmentV6
                // Kind 10: the request state picks the call. "received" accepts, "sent" cancels,
                // and any other value, null included, sends a new request. Each path passes a
                // different callback object built from the profile and the fragment.
                val requestType = profile.requestType
                if (requestType == "received") {
                    vm.getViewModel().updateFriendRequest(profile.userId, "accepted", HashtagCallbacks(4, profile, vm))
                } else if (requestType == "sent") {
                    // On the sent path, the label is set before the cancel call. binding must be
                    // non-null here, or the !! throws.
                    vm.binding!!.editProfile.setText(vm.getString(R.string.friend_requested))
                    vm.getViewModel().updateFriendRequest(profile.userId, "cancelled", MultiCallback(5, profile, vm))
                } else {
                    vm.getViewModel().sendFriendRequest(profile.userId, true, MultiActionHandler(5, profile, vm))
                }
            }
            12 -> {
                val adapter = target as FavoriteAdapter
                val vh = payload as FavoriteViewHolder
                // Kind 12: the holder's binding position is read at click time. The item at that
                // position must be non-null, or the !! throws. The position and item are wrapped
                // in an OnItemClicked action for the adapter's handler.
                val adapterPosition = vh.bindingAdapterPosition
                val item = adapter.peek(vh.bindingAdapterPosition)!! as FavoriteItem
                val action = FavoriteAction.OnItemClicked(adapterPosition, item)
                adapter.onItemClick.invoke(action)
            }
            13 -> {
                val view = target as SocialFeedView
                val item = payload as FeedAdWidgetData?
                val ctx = view.getContext()
                // Kind 13: a null item, null ad info or null deeplink falls back to an empty
                // string before parsing.
                DeeplinkHandler.handleDeeplink(ctx, Uri.parse(item?.adInfo?.ctaDeeplink ?: ""))
            }
            else -> {
                // Handles kinds 4, 11 and any unlisted kind. Target is the navigation bar, and
                // payload is the context used to resolve the color.
                val navBar = target as AppNavigationBar
                val ctx = payload as Context
                val listener = navBar.listener
                // The listener receives the clicked view's id as the selected item. The root
                // background is then set to black whether or not a listener is set.
                listener?.onItemSelected(view.getId())
                val binding = navBar.binding
                binding.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.black))
            }
        }
    }
}
