/*
 * Routes click events from many different screens through one listener, using an integer action
 * code to choose what to do. Each branch casts `target` and `payload` to the types that action
 * expects, so the caller must pair the code with matching objects or the cast throws
 * ClassCastException. Most branches forward the click to a callback, adapter or listener already
 * held by the target. A few branches do the work here instead: opening a browser link, launching
 * activities, or resolving a storage download URL before viewing media.
 */
package app.feed

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import app.jaldavel.TagSuccessListener
import app.editor.music.LocalMusicAdapter
import app.favorite.adapter.FavoriteHashtagAdapter
import app.favorite.adapter.FavoriteHashtagViewHolder
import app.favorites.FavoriteAction
import app.gallery.GalleryNewGlipViewHolder
import app.media3.openUrlInBrowser
import app.model.items.PlayerInstaMediaData
import app.social.ViewEvent
import app.song.AudioInfo
import app.ui.binding.ItemMessageSentBinding
import com.google.firebase.storage.FirebaseStorage as CloudStorage
import app.video2.VideoPlayerData
import chat.message.ActionCallback
import com.cyderen.base.data.models.NotificationItem
import com.cyderen.base.data.models.Video
import gallery.GalleryItem
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.btx.BtxFragmentV2
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.glip.FullScreenCallActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.RecorderActiveButton
import analytics.AnalyticsManager

class ActionClickListener(val action: Int, val target: Any, val payload: Any?): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Code 0 is attached to the profile image by NotificationAdapter only when userId
                // and username are non-null, so the `!!` on userId holds for clicks from that
                // adapter.
                val holder = target as NotificationAdapter.NotificationViewHolder
                val item = payload as NotificationItem
                holder.actions.onCommentPosted(item.userId!!)
            }
            1 -> {
                val fragment = target as BtxFragmentV2
                val data = payload as BtxInfoResponse
                // The analytics event is logged before the link opens, so it is recorded even if
                // discordLink is null and the `!!` throws.
                AnalyticsManager.logEvent("discord_btx_click", null)
                openUrlInBrowser(fragment.requireContext(), data.discordLink!!)
            }
            2 -> {
                val view = target as MessageInputBar
                val fragment = payload as ViewMediaFragment
                view.sendMediaMessage(fragment.selectedMessage!!)
            }
            3 -> {
                val holder = target as GalleryNewGlipViewHolder
                val item = payload as GalleryItem.GlipItem
                // The button text changes to the uploading label before the listener is told, so
                // the user sees feedback even if the listener's upload work takes time.
                holder.binding.addLibrary.text = holder.context.getString(R.string.uploading_progress)
                holder.actionListener.onAddLibraryClicked(item)
            }
            4 -> {
                val media = target as MessageMedia
                val holder = payload as ItemMessageSentBinding
                val intent = Intent(Intent.ACTION_VIEW)
                // An empty url means there is no direct link yet. Its download URL must be looked
                // up from the storage path built from media.id before anything can be viewed.
                if (media.url.isEmpty()) {
                    // no direct url yet: resolve the download url from storage first
                    val task = CloudStorage.getInstance().getReference("messageMedia/${media.id}/media.ext").downloadUrl
                    // The intent is handed to ActionCallback still empty. Nothing is started here;
                    // the storage task runs asynchronously and the registered success listener
                    // continues once it completes.
                    task.addOnSuccessListener(TagSuccessListener(7, ActionCallback(0, intent, media, holder)))
                } else {
                    // The MIME type is set along with the URI so the system can choose a viewer
                    // that handles this content type.
                    intent.setDataAndType(Uri.parse(media.url), media.contentType)
                    holder.ivMediaImage.context.startActivity(intent)
                }
            }
            6 -> {
                // The cast to a function type is unchecked because of erasure. A wrong target type
                // fails only when invoke is called.
                val callback = target as (PlayerInstaMediaData) -> Unit
                val data = payload as PlayerInstaMediaData
                callback.invoke(data)
            }
            7 -> {
                val adapter = target as FavoriteHashtagAdapter
                val holder = payload as FavoriteHashtagViewHolder
                // The holder's current adapterPosition is read both to build the event and to
                // fetch the item, so both refer to the same row at the moment of the click.
                adapter.onItemClick.invoke(FavoriteAction.OnItemClicked(holder.adapterPosition, adapter.getItem(holder.adapterPosition)!!))
            }
            8 -> {
                val view = target as SocialFeedView
                val viewData = payload as VideoPlayerData
                // The view item is built from the view's current videoLiked and userFollowed
                // flags. If no listener is set, no event is sent.
                view.listener?.onEvent(
                    ViewEvent.VideoViewedSixth(
                        viewData.toViewItem(view.videoLiked, view.userFollowed)
                    )
                )
            }
            9 -> {
                val holder = target as SocialFeedVideoHolder
                val videoItem = payload as Video
                holder.listener?.onVideoDetailsClicked(videoItem)
            }
            10 -> {
                val activity = target as FullScreenCallActivity
                val groupId = payload as String
                // The chat is opened with source "deeplink". The call activity then finishes, so
                // the user does not return to the call screen from the chat.
                IntentLauncher.openMessageList(
                    activity,
                    MessageListActivity.ChatArgs(
                        groupId = groupId,
                        source = "deeplink"
                    )
                )
                activity.finish()
            }
            11 -> {
                val view = target as RecorderActiveButton
                val source = payload as String
                // The shared streaming flag decides which setup screen to open: STREAM mode while
                // a stream is running, RECORDER mode otherwise. The source string is passed
                // through unchanged in both cases.
                if (FloatingBubbleService.isStreaming) {
                    IntentLauncher.openMobileStreamSetUp(view.context, BaseSettingsActivity.RecorderSettingsArgs(
                        type = BaseSettingsActivity.SetupMode.STREAM,
                        source = source)
                    )
                } else {
                    IntentLauncher.openMobileGlippingSetUp(view.context, BaseSettingsActivity.RecorderSettingsArgs(
                        type = BaseSettingsActivity.SetupMode.RECORDER,
                        source = source)
                    )
                }
            }
            12 -> {
                val adapter = target as LocalMusicAdapter
                val music = payload as AudioInfo
                adapter.onItemClick.invoke(music)
            }
            else -> {
                // Any code without its own branch lands here, including 5 and negative values. The
                // dialog is dismissed first, then the callback runs with null.
                val dialog = target as AlertDialog
                val callback = payload as (Any?) -> Unit
                dialog.dismiss()
                callback.invoke(null)
            }
        }
    }
}
