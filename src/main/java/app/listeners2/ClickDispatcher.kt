/*
 * Routes a click to one of many screen-specific actions from a single listener class. The integer
 * kind picks the branch, and the untyped target and payload are cast inside that branch to the
 * types it expects. A kind paired with a target or payload of another type throws
 * ClassCastException at click time, so whoever builds the listener must keep all three arguments
 * consistent. Most branches forward to a listener, adapter callback or view model held by the
 * target, and a few also log analytics or navigate. Any kind that is not between 0 and 18,
 * including negative values, runs the montage publish branch.
 */
package app.listeners2

import app.adapter.MyPrizeLootboxViewHolder
import analytics.AnalyticsManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.binding.LeaderboardTopPlayerBinding
import app.callbacks.DispatchLambda
import app.chat.ChatActionLambda
import app.chat.callbacks.ChatLambdaHandler
import chat.message.GifMessageViewHolder
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import androidx.core.content.ContextCompat as ContextCompatChecker
import dispatchers.AppDispatchers as CoroutineDispatchers
import coroutines.CoroutineLauncher
import kotlinx.coroutines.GlobalScope
import favorite.FavoriteAdapter
import favorite.FavoriteViewHolder
import app.favorites.FavoriteAction
import gallery.GalleryItem
import app.gallery.GalleryGlipViewHolder
import glip.gg.R
import leaderboard.LeaderboardUserItem
import app.media.callbacks.MultiCallback
import app.media4.copyUriToFile
import app.media4.getMoviesDir
import app.montage.ActionAutoMontageFragmentToPublishFragment
import androidx.navigation.fragment.findNavController
import app.paging.MultiActionHandler
import app.profile.adapter.FriendRequestAdapter
import app.social.ViewEvent
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.ui.stickers.StickerImage
import tv.heyo.app.feature.chat.ui.stickers.StickerWidget
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.leaderboard.views.LeaderboardTopUserView
import tv.heyo.app.feature.nft.NFTGameDetailActivity
import tv.heyo.app.feature.symero.model.BookingDetail
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.feature.w2e.ui.W2EReferEarnActivity
import tv.heyo.app.ui.custom.AppNavigationBar
import tv.heyo.app.ui.montage.AutoMontageFragment
import app.video2.VideoPlayerData

/** A single [View.OnClickListener] that runs one of several click handlers, chosen by [kind]. */
class ClickDispatcher(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
  override fun onClick(v: View) {
    val t = target
    val p = payload
    when (kind) {
      0, 1 -> {
        // CleverTap's in-app video controls (mute and full-screen toggles), merged in here by R8;
        // the app builds no listener of these kinds, and the library runs its own.
      }
      2 -> {
        t as ViewMediaFragmentV2; p as Video
        // The selection is toggled first, and the new value is used from then on. Local media
        // stores it through the repository on a background dispatcher in GlobalScope. For remote
        // videos, the add or remove call is chosen from selfFavorite as it was before the click.
        v.isSelected = !v.isSelected
        if (t.isLocal()) {
          CoroutineLauncher.launch(GlobalScope, CoroutineDispatchers.background) { t.repository.setStatus(p.id, v.isSelected) }
        } else {
          if (p.selfFavorite) t.viewModel.removeItemFromFavorite("video", p.id, MultiCallback(2, t, p)::invoke) else t.viewModel.addVideoToFavorite(p.id, MultiActionHandler(2, t, p))
        }
        // After the requests start, selfFavorite is set to match the toggled view state.
        p.selfFavorite = v.isSelected
      }
      3 -> {
        t as GalleryGlipViewHolder; p as GalleryItem.GlipItem
        // While the item's root view is activated, clicks are ignored.
        if (!t.layout.root.isActivated) { t.actionListener.onItemClicked(p) }
      }
      4 -> {
        t as Message; p as GifMessageViewHolder
        Bundle().putString("userId", t.sentby.id)
        val id = t.sentby.id
        // Opens the profile of the message's sender through the holder's action listener.
        p.messageListActionListener.openUserProfile(id)
      }
      5 -> {
        t as StickerWidget.StickerPageAdapter; p as StickerImage
        t.onStickerClick.invoke(p)
      }
      6 -> {
        t as VideoPlayerView; p as VideoPlayerData
        // Nothing is sent when no event listener is attached. Otherwise the view's current liked
        // and followed flags are packed into the event's item.
        t.eventListener?.let {
          it.onItemChanged(ViewEvent.VideoViewedFifteenth(p.toViewItem(t.isVideoLiked, t.isFollowed)))
        }
      }
      7 -> {
        t as MyPrizeLootboxViewHolder; p as MyPrize
        t.bindingAdapterPosition
        t.actionListener.onOpenLootbox(p)
      }
      8 -> {
        t as LeaderboardTopUserView; p as Triple<*, *, *>
        // Only the first element of the Triple is used, and it must be a LeaderboardUserItem.
        t.listener?.onPlayerClick(p.first as LeaderboardUserItem)
      }
      9 -> {
        t as NFTGameDetailActivity; p as NFTGameDetailActivity.NFTGameDetailArgs
        AnalyticsManager.logEventWithCategory("nft_detail_click", data = mapOf("clickOn" to "web"))
        // Logs the click first, then opens the game's website.
        t.openUrl(p.nftGameModel.website)
      }
      10 -> {
        // The function's parameter type is not checked by this cast at runtime, so a mismatch only
        // surfaces when invoke runs.
        t as (BookingDetail) -> Any?; p as BookingDetail
        t.invoke(p)
      }
      11 -> {
        t as FriendRequestAdapter; p as UserProfile
        t.onItemClick.invoke(p)
      }
      12 -> {
        t as UserProfile; p as ProfileFragmentV2
        // There are three cases by requestType: "received" accepts the request, "sent" relabels
        // the edit-profile button and cancels, and any other value, including null, sends a new
        // request.
        if (t.requestType == "received") {
          p.viewModel.updateFriendRequest(t.userId, "accepted", ChatActionLambda(5, t, p))
        } else if (t.requestType == "sent") {
          // The !! throws if the fragment's binding is null.
          val binding = p.binding!!
          binding.profileTopSection.editProfile.text = p.getString(R.string.friend_requested)
          p.viewModel.updateFriendRequest(t.userId, "cancelled", ChatLambdaHandler(5, t, p))
        } else {
          p.viewModel.sendFriendRequest(t.userId, true, DispatchLambda(7, t, p))
        }
      }
      13 -> {
        t as ProfileFragmentV3; p as UserProfile
        t.openChat(p, true, false)
      }
      14 -> {
        t as ProfileFragmentV6; p as UserProfile
        t.openDirectChat(p)
      }
      15 -> {
        t as FavoriteAdapter; p as FavoriteViewHolder
        val position = p.bindingAdapterPosition
        // The adapter position is read once for the action and again for peek. A null item from
        // peek throws at the !!.
        val item = t.peek(p.bindingAdapterPosition)!!
        t.onItemClick.invoke(FavoriteAction.OnBookmarkClicked(position, item))
      }
      16 -> {
        t as SocialFeedView; p as VideoPlayerData
        t.listener?.let {
          it.onEvent(ViewEvent.VideoViewedFifteenth(p.toViewItem(t.videoLiked, t.userFollowed)))
        }
      }
      17 -> {
        t as W2EReferEarnActivity; p as String
        // Copies the code under the label "code", then logs the event with no extra data.
        t.copyReferralCode(p, "code")
        AnalyticsManager.logEvent("copy_referral_code", null)
      }
      18 -> {
        t as AppNavigationBar; p as Context
        // The listener receives the clicked view's id, and the bar background is then set to black
        // using the payload Context.
        t.listener?.onItemSelected(v.id)
        t.binding.root.setBackgroundColor(ContextCompatChecker.getColor(p, R.color.black))
      }
      else -> {
        t as AutoMontageFragment; p as String
        // The name embeds the current time in hexadecimal milliseconds; for example, 255 ms gives
        // "ff". Publishes made in different milliseconds therefore get different file names.
        val fileName = "ggTV_montage_${java.lang.Long.toHexString(System.currentTimeMillis())}.mp4"
        // The payload string is parsed as a URI and copied into the movies directory. A null
        // result throws at the !! before navigation.
        val copiedVideoFilepath = copyUriToFile(
            t.requireContext(), Uri.parse(p),
            "${getMoviesDir(t.requireContext()).absolutePath}/$fileName" )
        val navController = t.findNavController()
        navController.navigate(
            ActionAutoMontageFragmentToPublishFragment(
                copiedVideoFilepath!!))
        // The publish click is tracked only after navigate returns.
        t.trackSuccessButtonClick("publish")
      }
    }
  }
}
