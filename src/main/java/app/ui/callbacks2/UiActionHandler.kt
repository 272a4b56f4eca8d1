/*
 * Handles one-argument callbacks by kind: receiver and argument are stored untyped, and invoke
 * casts them, together with the callback value p1, to what that kind needs. The kinds cover
 * favorite paging results, cloud and feed deletion results, and sharing from the media viewer.
 * They also cover emoji clicks on a message, profile friend and social-link updates, wiring a feed
 * video's playback, finishing a publish, marking an upload as shared, and handing a downloaded
 * stream to Glide. Each path returns Unit unless a cast, !! or check throws.
 */
package app.ui.callbacks2

import analytics.AnalyticsManager
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.callbacks7.showFragmentToast
import app.chat.callbacks.copyLinkCoroutine
import app.feed.callbacks.FeedPlaybackListener
import app.feed.callbacks.MultiActionClickListener
import app.selvedex.clips.GlipLogger
import app.selvedex.clips.LocalGlipStore
import app.media3.UriModelLoader
import app.prefs.UserPrefs
import app.widget.decor.VideoErrorHandler
import chat.message.MessageViewHolder4
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.models.FinalizeUploadResult
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import dispatchers.AppDispatchers
import emoji.Emoji
import events.EventBus
import gallery.AddLocalGlipOnDeleteFromCloud
import gallery.GalleryItem
import glip.gg.R
import kohii.v1.core.Playback as k_2
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.storage.StreamDownloadTask
import com.bumptech.glide.load.data.DataFetcher
import java.io.BufferedInputStream
import java.io.InputStream
import state.LoadState
import androidx.paging.PageKeyedDataSource as h_2
import net.gotev.uploadservice.data.UploadInfo
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.shareContent
import tv.heyo.app.feature.chat.shareVideoFile
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.Share
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.ui.publish.PublishViewModel

/**
 * kind selects the branch: 0 to 11 have their own cases, and any other value is treated as the
 * stream-download case. receiver and argument must hold the types that branch casts to, or a
 * ClassCastException is thrown.
 */
class UiActionHandler(val kind: Int, val receiver: Any?, val argument: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val receiver = this.receiver as FavoriteDataSource
                val argument = this.argument as h_2.LoadInitialCallback<Int, FavoriteItem>
                val it = p1 as List<FavoriteItem>?
                val isEmpty = !(it != null && it.isNotEmpty())
                val value = receiver.loadState
                // Only a non-empty first page reaches the paging callback, with no previous key
                // and 2 as the next key. FavoriteActionHandler kind 0 then adds one per page, so
                // later loads use keys 2, 3, 4 and so on. An empty first load posts EMPTY and
                // never calls onResult.
                if (!isEmpty) {
                    value.postValue(LoadState.LOADED)
                    argument.onResult(it!!, null, 2)
                } else {
                    value.postValue(LoadState.EMPTY)
                }
            }
            1 -> {
                val receiver = this.receiver as GlipsGalleryFragment
                val argument = this.argument as GalleryItem.GlipItem
                val it = p1 as Result<*>
                val source = GlipsGalleryFragment.loadPageSize
                // Loading is ignored apart from the analytics event below, which is logged for
                // every result, including Loading and errors.
                if (it != Result.Loading) {
                    if (it is Result.Error) {
                        val string = receiver.getString(R.string.unable_delete_video)
                        showFragmentToast(receiver, string)
                    } else if (it is Result.Success) {
                        val string = receiver.getString(R.string.video_deleted_cloud)
                        showFragmentToast(receiver, string)
                        val glipsViewModel = receiver.galleryItemsViewModel
                        val glip = argument.glip
                        // After a successful cloud delete, AddLocalGlipOnDeleteFromCloud is built
                        // and invoked for the same glip on the background dispatcher in the view
                        // model's scope. The toast does not wait for it.
                        glipsViewModel.viewModelScope.launch(
                            AppDispatchers.background,
                            block = { AddLocalGlipOnDeleteFromCloud(glipsViewModel, glip)() }
                        )
                    } else {
                        // Result values other than Loading, Error and Success end here and throw.
                        throw NoWhenBranchMatchedException()
                    }
                }
                AnalyticsManager.logEventWithCategory(
                    "gallery_new_clip_delete",
                    "gallery",
                    mapOf(kotlin.Pair("delete_from", "cloud"))
                )
            }
            2 -> {
                val receiver = this.receiver as ViewMediaFragmentV2
                val argument = this.argument as Video
                val it = p1 as String?
                if (isFragmentActive(receiver)) {
                    if (receiver.activity != null) {
                        // Without a local video file, the caption and link are shared as text,
                        // with null values replaced by empty strings. With a file,
                        // copyLinkCoroutine is launched on the main dispatcher without being
                        // awaited, and the file is shared with the link.
                        if (receiver.videoUri == null) {
                            val caption = argument.caption ?: ""
                            val context = receiver.requireContext()
                            val str = it ?: ""
                            shareContent(context, Share(caption, str))
                        } else {
                            val lifecycleScope = receiver.lifecycleScope
                            lifecycleScope.launch(
                                Dispatchers.Main,
                                block = { receiver.copyLinkCoroutine(it) }
                            )
                            val requireActivity = receiver.requireActivity()
                            val videoUri = receiver.videoUri!!
                            shareVideoFile(requireActivity, videoUri.toString(), it)
                        }
                    }
                }
            }
            3 -> {
                val receiver = this.receiver as MessageViewHolder4
                val argument = this.argument as Message
                val it = p1 as Emoji
                MessageViewHolder4.DEFAULT_VIEW_TYPE
                // The chosen emoji is not used; the message is forwarded as a plain click.
                receiver.messageListActionListener.onMessageClicked(argument)
            }
            4 -> {
                val receiver = this.receiver as UserProfile
                val argument = this.argument as ProfileFragmentV2
                val isFriend = p1 as Boolean
                // This kind reacts only to true, and then clears isFriend, whereas kinds 6 and 7
                // store the true value. All three rebind the profile and post event 16 with
                // UserPrefs.userId.
                if (isFriend) {
                    receiver.isFriend = false
                    argument.bindProfile(receiver)
                    EventBus.post(16, UserPrefs.userId)
                }
            }
            5 -> {
                val receiver = this.receiver as ProfileFragmentV6
                val argument = this.argument as String
                val it = p1 as Boolean
                ProfileFragmentV6.DEFAULT_VALUE
                // On success, binding!! requires the view to still exist. The Instagram button
                // shows the string passed as argument, and the profile is reloaded after the
                // analytics event. On failure, only a toast is shown.
                if (it) {
                    val string = receiver.getString(R.string.profile_updated)
                    showFragmentToast(receiver, string)
                    val binding = receiver.binding!!
                    binding.btnAddInstagram.setText(argument)
                    AnalyticsManager.logEventWithCategory(
                        "profile_social_link_added",
                        "general",
                        mapOf(kotlin.Pair("type", "instagram"))
                    )
                    receiver.profileViewModel.loadProfile()
                } else {
                    val string2 = receiver.getString(R.string.something_went_wrong_try_again)
                    showFragmentToast(receiver, string2)
                }
            }
            6 -> {
                val receiver = this.receiver as UserProfile
                val argument = this.argument as ProfileFragmentV7
                val isFriend = p1 as Boolean
                ProfileFragmentV7.ZERO_VALUE
                if (isFriend) {
                    receiver.isFriend = isFriend
                    argument.bindProfile(receiver)
                    EventBus.post(
                        16,
                        UserPrefs.userId
                    )
                }
            }
            7 -> {
                val receiver = this.receiver as UserProfile
                val argument = this.argument as ProfileFragmentV8
                val isFriend = p1 as Boolean
                ProfileFragmentV8.DEFAULT_VALUE
                if (isFriend) {
                    receiver.isFriend = isFriend
                    argument.bindProfile(receiver)
                    EventBus.post(16, UserPrefs.userId)
                }
            }
            8 -> {
                val receiver = this.receiver as SocialFeedFragment
                val argument = this.argument as VideoPlayerViewItem
                val it = p1 as Result<*>
                // As in kind 1, Loading is ignored. A successful delete removes the post from the
                // adapter using the video id of the item held in argument.
                if (it != Result.Loading) {
                    if (it is Result.Error) {
                        showFragmentToast(receiver, "Unable to delete post")
                    } else if (it is Result.Success) {
                        showFragmentToast(receiver, "Post deleted")
                        val adapter = receiver.feedAdapter
                        adapter.removeVideo(argument.videoProperties.id)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            9 -> {
                val receiver = this.receiver as SocialFeedVideoHolder
                val argument = this.argument as VideoErrorHandler
                val it = p1 as k_2
                SocialFeedVideoHolder.DEFAULT_TYPE
                val feedView = receiver.feedView
                // The icon shows the mute state at the moment of binding. Its click listener
                // receives the holder, the playback and the icon itself.
                val view = feedView.videoDetailsView.findViewById<View>(R.id.mute_icon) as ImageView
                view.setImageResource(
                    if (it.volumeInfo.mute) {
                        R.drawable.ic_feed_volume_disabled
                    } else {
                        R.drawable.ic_feed_volume_enabed
                    }
                )
                view.setOnClickListener(
                    MultiActionClickListener(
                        0,
                        receiver,
                        it,
                        view
                    )
                )
                // The same handler object becomes the click listener of all four feed views, so a
                // tap on any of them reaches one place.
                feedView.detailsView.setOnClickListener(argument)
                feedView.playerView.setOnClickListener(argument)
                feedView.videoDetailsView.setOnClickListener(argument)
                feedView.playerImageView.setOnClickListener(argument)
                // A new state listener is added on every call, so invoking this kind twice for one
                // playback registers two listeners.
                it.addStateListener(FeedPlaybackListener(receiver))
            }
            10 -> {
                val receiver = this.receiver as PublishViewModel
                val argument = this.argument as String
                val it = p1 as MasterResponse<*>
                val p1 = PublishViewModel.pendingFinalizeUploads
                val p2 = PublishViewModel.pendingFinalizeUploads
                val d1 = receiver.clipId
                // The clip id is removed from the shared pending finalize uploads before the
                // response is read. It is removed even when data is null and the !! below throws.
                p2.remove(d1)
                val data = it.data!!
                // data must be a FinalizeUploadResult. Its video is tagged with this clip's local
                // id before event 3 carries it to subscribers, and the analytics event records
                // argument as the type.
                val video = (data as FinalizeUploadResult).video
                video.localGlipId = receiver.clipId
                EventBus.post(3, video)
                val analyticsManager = AnalyticsManager
                AnalyticsManager.logEvent(
                    "feed_post_submitted",
                    mapOf(kotlin.Pair("type", argument))
                )
            }
            11 -> {
                val receiver = this.receiver as UploadInfo
                val argument = this.argument as String
                val voidValue = p1 as Void?
                LocalGlipStore.updateClipStatus(receiver.uploadId, "Shared")
                GlipLogger.dateFormat
                GlipLogger.writeLog("shared clip to group: $argument", receiver.uploadId)
            }
            else -> {
                val receiver = this.receiver as UriModelLoader.StreamFetcher
                val argument = this.argument as DataFetcher.DataCallback<in InputStream>
                val it = p1 as StreamDownloadTask.TaskSnapshot
                // The download stream is buffered once and kept on the fetcher, and that same
                // stream object is what the data callback receives.
                receiver.stream = BufferedInputStream(it.stream)
                argument.onDataReady(receiver.stream)
            }
        }
        return Unit
    }
}
