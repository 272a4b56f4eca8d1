/*
 * Routes a click to one of seventeen handlers, chosen by an integer selector, so one listener
 * class can serve many screens. The two constructor arguments are cast to whatever the chosen
 * branch expects: usually the owning adapter, view, fragment or activity, and the data item that
 * was clicked. Branches either forward the item to a callback, open a browser, deeplink, profile
 * or popup menu, or update stored state and send a broadcast. Nothing is kept between clicks
 * except what lives in the objects passed in. If the selector does not match the argument types,
 * the call fails with a ClassCastException only when the view is clicked.
 */
package app.listeners

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import app.model.items.BookingSlotViewItem
import app.chat.callbacks.ChatActionCallback3
import app.chat.callbacks.ChatActionCallbacks
import app.chat.callbacks.UserSearchAdapter
import app.selvedex.clips.LocalGlipStore
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.VideoTip
import com.cyderen.base.data.models.banner.BannerWidgetData
import app.ui.binding.ItemBinding
import app.chat.emoji.EmojiSetAdapter
import gallery.GalleryItem
import glip.gg.R
import app.gallery.GalleryNewGlipViewHolder
import java.io.File
import leaderboard.LeaderboardUserItem
import app.media4.publishFile
import app.media4.StringSets
import app.callbacks2.ProfileClickCallback
import chat.message.MessageViewHolder2
import reactions.EmojiReaction
import app.social.ViewEvent
import tv.heyo.app.feature.btx.BtxFragmentV2
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.glipping.model.LocalGlip
import tv.heyo.app.feature.leaderboard.views.LeaderboardTopUserView
import tv.heyo.app.feature.nft.NFTGameDetailActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.feature.socialfeed.VideoTippersFragment
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.montage.MontageActivity
import app.callbacks7.showToast
import app.media3.DialogUtils
import app.media3.openUrlInBrowser
import app.video2.VideoPlayerData

/**
 * The type value picks the branch, and first and second are read only through the casts in that
 * branch. Any type value not listed from 0 to 16 falls to the montage save branch, so it needs a
 * MontageActivity and a String path.
 */
class DispatchClickListener(
    val type: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    /**
     * Live values, such as like and follow flags, are read at click time rather than when the
     * listener was built, so each click reflects the current view state.
     */
    override fun onClick(v: View) {
        when(type) {
            // The analytics event and the browser launch both happen only when bannerImageDeeplink
            // is non-null; with no URL the click does nothing.
            0 -> {
                (first as BtxInfoResponse).let {
                    (second as BtxFragmentV2).let { btxFragment ->
                        it.bannerImageDeeplink?.let {url ->
                            AnalyticsManager.logEvent("btx_banner_click", null)
                            // requireContext throws if the fragment is no longer attached when the
                            // click arrives.
                            openUrlInBrowser(btxFragment.requireContext(), url)
                        }
                    }
                }
            }

            // The clicked profile is handed unchanged to the adapter's onUserClick lambda, so the
            // click's effect is decided by whoever set that lambda.
            1 -> {
                (first as UserSearchAdapter).onUserClick.invoke((second as UserProfile))
            }

            2 -> {
                (first as ViewMediaFragmentV2)?.let { it ->
                    (second as Video)?.let { data ->
                        val context = it.requireContext()
                        // The caption dialog receives a callback built from selector 5, the
                        // fragment and the video, so the edit result is handled by that callback.
                        DialogUtils.showCaptionEditDialog(context, ChatActionCallback3(5, it, data))
                    }
                }
            }

            // The gallery item is passed to the holder's action listener exactly as given.
            3 -> {
                ((first as GalleryNewGlipViewHolder)!!).let { galleryViewHolder ->
                    galleryViewHolder.actionListener.onItemClicked((second as GalleryItem.GlipItem))
                }
            }

            // Only the uid of the message author is forwarded, not the whole User.
            4 -> {
                (first as MessageViewHolder2).let { messageViewHolder ->
                    messageViewHolder.actionListener.openUserProfile(
                        (second as User).uid
                    )
                }
            }

            // The analytics event is logged before the deeplink is handled, so it is recorded even
            // if the navigation fails.
            5 -> {
                (first as Context)?.let { context ->
                    (second as BannerWidgetData)?.let {
                        it.run {
                            AnalyticsManager.logEventWithCategory("widget_click", data = mapOf(
                                "widget_type" to "banner_webview"))
                            DeeplinkHandler.handleDeeplink(context, Uri.parse(it.deeplink))
                        }
                    }
                }
            }

            // If the player has no eventListener, the click is ignored. Otherwise the data is
            // converted with the player's current liked and followed flags.
            6 -> {
                (first as VideoPlayerView).let { videoPlayerView ->
                    (second as VideoPlayerData).let { data ->
                        videoPlayerView.eventListener?.run {
                            onItemChanged(ViewEvent.VideoViewedSixth(data.toViewItem(isVideoLiked = videoPlayerView.isVideoLiked, isUserFollowed = videoPlayerView.isFollowed)))
                        }
                    }
                }
            }

            // This branch retries a failed clip upload. The status text changes first, then the
            // stored error flag is cleared, then the clip is broadcast again.
            7 -> {
                ((first as ItemBinding).let { itemBinding ->
                    (second as LocalGlip).let { localGlip ->
                        itemBinding.run {
                            // The status text is set before any storage work, so the user sees the
                            // retry state immediately.
                            itemBinding.tvStatus.text = itemBinding.tvStatus.context.getString(R.string.retrying)
                            // Clear the stored error flag, then hand the clip to the upload receiver again
                            val clipId = localGlip.clipId
                            // The store is read, changed and written as a whole map, so the read
                            // and the write must stay paired.
                            val localGlips: HashMap<String, LocalGlip> = LocalGlipStore.loadLocalGlips()
                            // If the clipId is not in the map, nothing is changed, but the map is
                            // still saved back.
                            localGlips[clipId]?.error = false
                            LocalGlipStore.saveLocalGlips(localGlips)
                            val context = v!!.context
                            val broadcastIntent = Intent("com.ggtv.NEW_CLIP_RECORDED")
                            // filePath!! throws when the path is null. By then the store has
                            // already been saved with the error flag cleared, but no broadcast has
                            // gone out.
                            broadcastIntent.putExtra("path", localGlip.filePath!!)
                            if ("Live" == "Live") {
                                broadcastIntent.putExtra("type", "clip")
                            }
                            broadcastIntent.putExtra("clip_id", localGlip.clipId)
                            // Setting the package limits delivery to receivers inside this app.
                            broadcastIntent.setPackage(context.packageName)
                            context.sendBroadcast(broadcastIntent)
                        }
                    }
                })
            }

            // Only the third element of the Triple is used, and it must be a LeaderboardUserItem.
            // When the view has no listener, the click does nothing.
            8 -> {
                (second as Triple<*, *, *>)?.let { leaderboardEntry ->
                    (first as LeaderboardTopUserView)?.let { leaderboardView ->
                        leaderboardView.listener?.onPlayerClick(leaderboardEntry.third as LeaderboardUserItem)
                    }
                }
            }

            // Only the reaction's emojiItem reaches the adapter lambda, not the reaction itself.
            9 -> {
                (first as EmojiSetAdapter).onEmojiClick.invoke((second as EmojiReaction).emojiItem)
            }

            // The event is tagged with clickOn set to discord before the game's discord URL is
            // opened.
            10 -> {
                (first as NFTGameDetailActivity?)!!.let { nftGameDetailActivity ->
                    (second as NFTGameDetailActivity.NFTGameDetailArgs?)!!.let { nftGameDetailArgs ->
                        AnalyticsManager.logEventWithCategory(
                            "nft_detail_click",
                            data = mapOf("clickOn" to "discord")
                        )
                        nftGameDetailActivity.openUrl(nftGameDetailArgs.nftGameModel.discord)
                    }
                }
            }

            // A tap toggles the slot in place. SELECTED becomes UNSELECTED, and any other state
            // becomes SELECTED. For example, an UNSELECTED slot ends up SELECTED.
            11 -> {
                (first as BookingSlotViewItem?)!!.let { bookingSlotViewItem ->
                    (second as ((BookingSlotViewItem) -> Unit)?)!!.let { function1 ->
                        if(bookingSlotViewItem.state == BookingSlotViewItem.SlotState.SELECTED ) {
                            bookingSlotViewItem.state = BookingSlotViewItem.SlotState.UNSELECTED
                        } else {
                            bookingSlotViewItem.state = BookingSlotViewItem.SlotState.SELECTED
                        }
                        // The callback receives the same object that was just changed, so it
                        // always sees the new state.
                        function1.invoke(bookingSlotViewItem)
                    }
                }
            }

            // Opening the chat is left entirely to the fragment, which is given the clicked
            // profile.
            12 -> {
                (first as ProfileFragmentV6)?.let { profileFragment ->
                    (second as UserProfile)?.let { userProfile ->
                        profileFragment.openDirectChat(userProfile)
                    }
                }
            }

            // On your own profile this opens the ProfileFragmentV4 sheet. On anyone else's profile
            // it builds the options popup.
            13 -> {
                (first as ProfileFragmentV7)?.let { view ->
                    (second as UserProfile)?.let { user ->
                        if (view.viewModel.isOwnProfile()){
                            ProfileFragmentV4().run {
                                // The arguments are the signed-in user's id, the source "profile",
                                // the flag true, and the clicked user's username.
                                setFragmentArgs(ProfileActivity.ProfileArgs(getCurrentUserId(), "profile", true, user.username))
                                show(view.childFragmentManager, "ProfileView")
                            }
                        } else {
                            (PopupMenu(
                                ContextThemeWrapper(
                                    view.requireContext(),
                                    R.style.PopupMenuProfile
                                ), view.binding!!.btnMenu, 0
                            )).run {
                                (menu as? MenuBuilder)?.setOptionalIconsVisible(true)

                                // The full profile menu is inflated first, and the items that do
                                // not apply are removed afterwards.
                                menuInflater.inflate(R.menu.profile_menu, menu)

                                // The destructive items are tinted before any removals, so the
                                // tint does not depend on which items survive.
                                view.tintMenuItemError(
                                    menu.findItem(R.id.menu_btn_remove_friend)
                                )
                                view.tintMenuItemError(menu.findItem(R.id.menu_btn_logout))
                                view.tintMenuItemError(menu.findItem(R.id.menu_btn_report))
                                view.tintMenuItemError(menu.findItem(R.id.menu_btn_block))
                                // The desktop login entry is removed in every case on this path.
                                menu.removeItem(R.id.menu_btn_desktop_login)

                                if (view.viewModel.isOwnProfile()) {
                                    menu.removeItem(R.id.menu_btn_unreport)
                                    menu.removeItem(R.id.menu_btn_report)
                                    menu.removeItem(R.id.menu_btn_block)
                                    menu.removeItem(R.id.menu_btn_unblock)

                                    menu.removeItem(R.id.menu_btn_remove_friend);
                                } else {
                                    // Exactly one of report or unreport stays, depending on
                                    // whether the profile's userId is in the reported users (stringSetC).
                                    if(view.profileArgs.userId in StringSets.stringSetC) {
                                        menu.removeItem(R.id.menu_btn_report)
                                    } else {
                                        menu.removeItem(R.id.menu_btn_unreport)
                                    }

                                    // Exactly one of block or unblock stays, depending on
                                    // membership in the blocked users (stringSetD).
                                    if(view.profileArgs.userId in StringSets.stringSetD) {
                                        menu.removeItem(R.id.menu_btn_block)
                                    } else {
                                        menu.removeItem(R.id.menu_btn_unblock)
                                    }

                                    // Logout is never offered on another user's profile.
                                    menu.removeItem(R.id.menu_btn_logout)

                                    // Remove friend stays only when the shown user is already a
                                    // friend.
                                    if(!user.isFriend) {
                                        menu.removeItem(R.id.menu_btn_remove_friend)
                                    }
                                }

                                // Clicks on menu items are handled by ProfileClickCallback, which
                                // receives the fragment and the shown user.
                                setOnMenuItemClickListener(ProfileClickCallback(view, user))
                                show()
                            }
                        }
                    }
                }
            }

            // The button text changes to "Following" before the follow request is made. The result
            // is passed to ChatActionCallbacks, built from selector 8, the profile and the
            // fragment.
            14 -> {
                (first as ProfileFragmentV8).let {
                    (second as UserProfile).let { userProfile ->
                        it.binding!!.editProfile.text = "Following"
                        it.profileViewModel.toggleFollowStatus(
                            userProfile.userId,
                            false,
                            { followed -> ChatActionCallbacks(8, userProfile, it).invoke(followed) }
                        )
                    }
                }
            }
            // When the feed view has no listener, the click is ignored. Otherwise the view item is
            // built from the feed's liked and followed fields.
            15 -> {
                (first as SocialFeedView)?.let { socialFeedView ->
                    (second as VideoPlayerData)?.let { data ->
                        socialFeedView.listener?.onEvent(ViewEvent.VideoViewedFourth(data.toViewItem(isVideoLiked = socialFeedView.videoLiked, isUserFollowed = !socialFeedView.userFollowed)))
                    }
                }
            }
            // This opens the tipper's profile with the source "video_tippers_list". The context
            // comes from the binding root, and the cast to CardView throws if the root is a
            // different view type.
            16 -> {
                ((first as VideoTippersFragment.TippersAdapter.TipViewHolder).let {
                    (second as VideoTip)?.let { data ->
                        (it.binding.root as CardView).context.let { context ->
                            IntentLauncher.openProfile(context, ProfileActivity.ProfileArgs(
                                data.userId,
                                "video_tippers_list"
                            ))
                        }
                    }
                })
            }
            else -> {
                (first as MontageActivity).let { montageActivity ->
                    (second as String).let {
                        // The name uses the current time in hex. For example, a time of 1000 ms
                        // becomes "ggTV_montage_3e8.mp4".
                        val fileName = "ggTV_montage_" + java.lang.Long.toHexString(System.currentTimeMillis()) + ".mp4"
                        // second is the path of the rendered montage file, and it is published
                        // under the generated name.
                        val uri =
                            publishFile(montageActivity, File(it), fileName)
                        // A null uri means the publish did not produce an entry, so no
                        // confirmation toast is shown.
                        if (uri != null) {
                            montageActivity.showToast(montageActivity.getString(R.string.montage_save_gallery), 0)
                        }
                        // The save click is tracked whether or not publishing succeeded.
                        montageActivity.trackSuccessButtonClick("save")
                    }
                }
            }
        }
    }

}
