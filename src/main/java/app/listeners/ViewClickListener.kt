/*
 * Sends clicks from many screens through one listener. onClick branches on type and casts _this
 * and another to the classes that branch expects. It then hands off to their callbacks, view
 * models, activities, browser intents or analytics. Every branch relies on those casts, so pairing
 * a type with arguments of other classes throws ClassCastException at click time. Any type outside
 * 0 to 12 falls through to the montage-sharing branch.
 */
package app.listeners

import app.search.hashtag.HashtagCallbacks
import app.media.callbacks.MultiCallback
import app.paging.MultiActionHandler
import analytics.AnalyticsManager
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.w2e.TaskData
import app.social.ViewEvent
import app.favorites.FavoriteAction
import app.favorite.adapter.FavoriteHashtagAdapter
import app.favorite.adapter.FavoriteHashtagViewHolder
import gallery.ClipPlaybackCallback
import gallery.ClipPlaybackController
import app.gallery.GalleryNewGlipViewHolder as GalleryClipViewHolder
import glip.gg.R
import app.chat.groupmember.GroupMemberAdapter
import kohii.v1.media.MediaItem
import app.media4.copyUriToFile
import app.media4.getMoviesDir
import app.callbacks3.ServiceLocator
import tv.heyo.app.feature.btx.BtxFragmentV2
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity
import tv.heyo.app.feature.guild.GuildWinnerDetail
import tv.heyo.app.feature.guild.WinnerAdapter
import tv.heyo.app.feature.nft.NFTGameDetailActivity
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.ReferralCodeDialogListener
import tv.heyo.app.feature.w2e.ui.W2EDownloadTaskFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.ui.montage.AutoMontageFragment
import app.profile.ui.UserListType
import app.media3.hide
import app.media3.openUrlInBrowser
import app.media3.show
import app.media3.showShortToast
import app.video2.VideoPlayerData

// Shared click handler: [type] selects the action, [_this] and [another] carry its arguments.
class ViewClickListener(
    val type: Int,
    val _this: Any,
    val another: Any
) : View.OnClickListener {
    /**
     * The clicked view v is never read; each branch works only from the constructor arguments.
     */
    override fun onClick(v: View?) {
        when (type) {
            12 -> {
                val fragment: W2EDownloadTaskFragment = _this as W2EDownloadTaskFragment
                val taskData = another as TaskData
                // The referral dialog gets both the fragment's job id and this task's id, and its
                // listener is tied to the same job id.
                val jobId = fragment.job.id
                val taskId = taskData.id
                // requireActivity throws if the fragment is detached, and the host must be an
                // AppCompatActivity for the cast to succeed.
                IntentLauncher.showEnterReferralCode(fragment.requireActivity() as AppCompatActivity,
                    EnterReferralCodeDialog.ReferralCodeArgs(jobId, taskId, "download_task_page"),
                    ReferralCodeDialogListener(fragment, jobId)
                )
            }
            3 -> {
                val viewHolder: VideoPlayerView = _this as VideoPlayerView
                val videoPlayerData: VideoPlayerData = another as VideoPlayerData
                // Nothing is reported when no event listener is set. Otherwise the view item
                // records the holder's like and follow state as they are at click time.
                viewHolder.eventListener?.let { eventListener ->
                    eventListener.onItemChanged(
                        ViewEvent.VideoViewedSecond(
                            videoPlayerData.toViewItem(
                                isVideoLiked = viewHolder.isVideoLiked,
                                isUserFollowed = viewHolder.isFollowed
                            )
                        )
                    )
                }
            }
            1 -> {
                val viewHolder: GroupMemberAdapter.GroupMemberViewHolder = _this as GroupMemberAdapter.GroupMemberViewHolder
                val chatUser: User = another as User
                // Only the member's uid is passed to the listener.
                viewHolder.listener.onUserClick(chatUser.uid)
            }
            2 -> {
                val viewHolder: GalleryClipViewHolder = _this as GalleryClipViewHolder
                val glip: Glip = another as Glip
                val binding = viewHolder.binding
                // prepared flips on every click, so the button icon, its background and the
                // thumbnail have to change in the same branch to stay in step with it.
                if (viewHolder.prepared) {
                    binding.ivPlayIcon.background = null
                    binding.ivPlayIcon.setImageResource(R.drawable.ic_play_video_hollow)
                    // If a playback is bound, its playable is asserted non-null before the pause.
                    viewHolder.playback?.let { playback ->
                        playback.manager.pause(playback.playable!!)
                    }
                    binding.thumbnailView.show()
                    viewHolder.prepared = false
                } else {
                    // There are two cases when not prepared: a playback that is already bound
                    // resumes, and otherwise a new one is set up for this clip.
                    if (viewHolder.playback?.playable != null) {
                        // Resume the playback that is already bound
                        binding.thumbnailView.hide()
                        binding.exoplayerView.show()
                        viewHolder.playback!!.manager.play(viewHolder.playback!!.playable!!)
                    } else {
                        val id = glip.id
                        // A local clip plays from its own url; any other clip plays from a remote
                        // video-url endpoint built from the clicked glip's id.
                        val url = if (viewHolder.glip?.isLocalGlip == true) {
                            viewHolder.glip!!.url
                        } else {
                            "https://api.example/api/v1/video-url/$id"
                        }
                        binding.exoplayerView.show()
                        val playerEngine = ServiceLocator.getComponent(viewHolder.context)
                        // The tag joins the url and the adapter position, for example the url plus
                        // "+3" for the row at position 3, so the same clip in two rows gets
                        // distinct tags.
                        val tag = url + "+" + viewHolder.adapterPosition
                        val binder = playerEngine.setUp(MediaItem(url.toUri(), null, null)) {
                            this.tag = tag
                            threshold = 1.0f
                            repeatMode = 1
                            controller = ClipPlaybackController()
                            callbacks.add(ClipPlaybackCallback(viewHolder))
                        }
                        // The playback arrives in the bind callback and is stored on the holder.
                        // The next click uses it to pause, or to resume after a pause.
                        binder.bind(binding.exoplayerView) { playback -> viewHolder.playback = playback }
                        AnalyticsManager.logEventWithCategory("gallery_new_clip_play", "gallery")
                    }
                    // Both the resume path and the new-setup path end here, switching to the pause
                    // icon and marking the holder prepared.
                    binding.ivPlayIcon.setBackgroundResource(R.drawable.play_pause_hollow_bg)
                    binding.ivPlayIcon.setImageResource(R.drawable.ic_pause_white_small)
                    viewHolder.prepared = true
                }
            }
            11 -> {
                val viewHolder: SocialFeedVideoHolder = _this as SocialFeedVideoHolder
                val video: Video = another as Video
                viewHolder.listener?.onVideoDetailsClicked(video)
            }
            4 -> {
                // In this branch the order is reversed: another is the activity and _this is the
                // storage list.
                val viewHolder: AdditionalSettingsActivity = another as AdditionalSettingsActivity
                val storageAvailable: List<*> = _this as List<*>
                // A non-empty storage list opens the dialog. With an empty list, devices below
                // Android P still get the dialog when the EXTERNAL_STORAGE environment variable is
                // set and non-empty. Every other case shows the SD-card-not-available toast.
                if (storageAvailable.isNotEmpty()) {
                    viewHolder.showStorageDialog()
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val state = System.getenv("EXTERNAL_STORAGE")
                        if (!state.isNullOrEmpty()) {
                            viewHolder.showStorageDialog()
                            return
                        }
                    }
                    viewHolder.showShortToast(viewHolder.getString(R.string.sd_card_not_available))
                }
            }
            5 -> {
                val viewHolder: WinnerAdapter.ItemClickListener = _this as WinnerAdapter.ItemClickListener
                val top: GuildWinnerDetail = another as GuildWinnerDetail
                // A winner with a null youtubeVideoId throws NullPointerException here.
                viewHolder.onProfileOpened(top.youtubeVideoId!!)
            }
            6 -> {
                val viewHolder: NFTGameDetailActivity = _this as NFTGameDetailActivity
                val nftGame: NFTGameDetailActivity.NFTGameDetailArgs = another as NFTGameDetailActivity.NFTGameDetailArgs
                // The click is logged before the OpenSea link of the game model is opened.
                AnalyticsManager.logEventWithCategory(
                    "nft_detail_click",
                    data = mapOf("clickOn" to "opensea")
                )
                viewHolder.openUrl(nftGame.nftGameModel.opensea)
            }
            7 -> {
                val avatarList: List<AvatarData> = _this as List<AvatarData>
                val viewHolder: AvatarDetailsActivity = another as AvatarDetailsActivity
                // The avatar used is the one on the view pager's current page, so avatarList must
                // follow pager order. get throws if the page index is past the end of the list.
                val currentItem: AvatarData = avatarList.get(viewHolder.binding.viewPager.currentItem)
                AnalyticsManager.logEvent(
                    "avatar_share_click",
                    mapOf("avatar_id" to currentItem.id)
                )
                // Only the first result image is saved and shared, so an avatar with no result
                // images throws IndexOutOfBoundsException.
                viewHolder.saveAvatar(
                    currentItem.id,
                    currentItem.resultImages[0],
                    shouldShare = true
                )
            }
            8 -> {
                val user: UserProfile = _this as UserProfile
                val viewHolder: ProfileFragmentV3 = another as ProfileFragmentV3
                // With zero followers the click does nothing. Otherwise the follower list opens
                // for the view model's userId, not for an id read from user.
                if (user.followersCount > 0) {
                    val context = viewHolder.requireContext()
                    val viewModel = viewHolder.viewModel
                    val userId = viewModel.userId
                    val userListType = UserListType.FOLLOWER.type
                    val userListArgs = UserListActivity.UserListArgs(userId, userListType)
                    context.startActivity(
                        Intent(
                            context,
                            UserListActivity::class.java
                        ).withArgs(userListArgs)
                    )
                }
            }
            9 -> {
                val data: UserProfile = _this as UserProfile
                val viewHoler: ProfileFragmentV8 = another as ProfileFragmentV8
                // requestType selects the action. "received" accepts the request. "sent" sets the
                // button label and then cancels the request. Any other value, including null,
                // sends a new request. Each call passes a different callback class built from the
                // same data and fragment.
                if (data.requestType == "received") {
                    viewHoler.profileViewModel.updateFriendRequest(data.userId, "accepted", HashtagCallbacks(4, data, viewHoler))
                } else if (data.requestType == "sent") {
                    viewHoler.binding!!.editProfile.text = viewHoler.getString(R.string.friend_requested)
                    viewHoler.profileViewModel.updateFriendRequest(data.userId, "cancelled", MultiCallback(5, data, viewHoler))
                } else {
                    viewHoler.profileViewModel.sendFriendRequest(data.userId, true, MultiActionHandler(5, data, viewHoler))
                }
            }
            10 -> {
                val adapter = _this as FavoriteHashtagAdapter
                val viewHoler = another as FavoriteHashtagViewHolder
                // The item is looked up by the holder's current adapter position and asserted
                // non-null, and that same position goes into the action.
                adapter.onItemClick(
                    FavoriteAction.OnBookmarkClicked(
                        viewHoler.adapterPosition,
                        adapter.getItem(viewHoler.adapterPosition)!!
                    )
                )
            }
            0 -> {
                val fragment: BtxFragmentV2 = _this as BtxFragmentV2
                val data: BtxInfoResponse = another as BtxInfoResponse
                AnalyticsManager.logEvent("twitter_btx_click", null)
                // twitterLink is asserted non-null, and the event is logged before the browser
                // opens.
                openUrlInBrowser(fragment.requireContext(), data.twitterLink!!)
            }
            else -> {
                // Here another is a URI string for the montage output, and the file is copied into
                // the movies directory under the name built below.
                val fragment = _this as AutoMontageFragment
                val outputFile = another as String
                // The name uses the current time in hexadecimal: 1700000000000 ms gives
                // 18bcfe56800, so the file is ggTV_montage_18bcfe56800.mp4.
                val fileName = "ggTV_montage_" + java.lang.Long.toHexString(
                    System.currentTimeMillis()
                ) + ".mp4"
                val savedPath = copyUriToFile(
                    fragment.requireContext(),
                    outputFile.toUri(),
                    getMoviesDir(fragment.requireContext())
                        .absolutePath + "/" + fileName
                )
                // The share sheet gets the copy in the output directory, and a null result from
                // copyUriToFile throws here.
                ShareVideoFragment.newInstance(savedPath!!, 4)
                    .show(fragment.childFragmentManager, "ShareVideoFragment")
                // Tracking runs only after a successful copy, because the null assertion above
                // throws first.
                fragment.trackSuccessButtonClick("share")
            }
        }
    }
}
