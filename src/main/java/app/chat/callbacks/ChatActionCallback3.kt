/*
 * Handles results passed to one-argument callbacks on several chat, gallery, profile and feed
 * screens. Each branch casts first, second and the argument to the types it expects, so a caller
 * must pair a kind with matching objects or a ClassCastException is thrown. Branches update the
 * screen at once, with toasts, adapter changes and view text. Writes to storage or the network are
 * launched on GlobalScope, so they do not hold up the callback. Every branch that does not throw
 * returns Unit.
 */
package app.chat.callbacks

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.api.Result
import app.callbacks7.showFragmentToast
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.feed.ViewClickHandler
import app.selvedex.clips.ClippedAtComparator
import app.selvedex.clips.RecordedGlipsAdapter
import app.media3.hide
import analytics.AnalyticsManager
import app.chat.groupmember.GroupMemberAdapter
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.glipping.model.LocalGlip
import search.users.UserSearchCallbackHandler
import gallery.GalleryItem
import glip.gg.R
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.glipping.RecordedGlipsActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException

/**
 * Callback shared by several screens; [kind] selects the action and decides what
 * [first] and [second] hold.
 */
class ChatActionCallback3(val kind: Int, val first: Any, val second: Any?) :
    Function1<Any?, Any> {
    /**
     * The type of t depends on kind: a Result for 0, a DocumentSnapshot for 2, a Boolean for 3, 4,
     * 8 and 9, a nullable String for 5, a List for 6, an online status for 7 and a dialog for
     * every other kind.
     */
    override fun invoke(t: Any?): Any {
        when (kind) {
            0 -> {
                val fragment = first as GlipsGalleryFragment
                val glip = second as GalleryItem.GlipItem
                val result = t as Result<*>
                // A Loading result, or a fragment that is no longer active, is ignored, so only a
                // finished result changes a screen that is still shown.
                if (!isFragmentActive(fragment) || result == Result.Loading) {
                    return Unit
                }
                if (result is Result.Success) {
                    showFragmentToast(
                        fragment,
                        fragment.getString(R.string.video_deleted)
                    )
                    // The local glip is deleted in the background with the shared exception
                    // handler, and the list is updated straight away without waiting for that
                    // deletion.
                    GlobalScope.launch(app.media4.UiUtils.exceptionHandler) {
                        DeleteLocalGlipCoroutine(fragment, glip).invokeSuspend()
                    }
                    // The item is removed before updateEmptyState runs, so the empty check sees
                    // the smaller count.
                    fragment.adapter.removeItem(glip)
                    fragment.updateEmptyState()
                    fragment.scheduleRefresh()
                    return Unit
                } else if (result is Result.Error) {
                    showFragmentToast(
                        fragment,
                        fragment.getString(R.string.unable_delete_video)
                    )
                    return Unit
                } else {
                    // Any Result other than Loading, Success or Error ends here with an exception.
                    throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val reaction = first as Message.Reaction
                val reactionsDocument = second as DocumentReference
                t as DocumentSnapshot
                // If the document is missing, cannot be mapped, or does not list the reaction,
                // nothing is written.
                if (!t.exists()) {
                    return Unit
                }
                val messageReactions = t.toObject(Message.MessageReactions::class.java)
                    ?: return Unit
                if (!messageReactions.reactions.contains(reaction)) {
                    return Unit
                }
                // remove drops only the first equal entry, so [a, a, b] without a becomes [a, b].
                // The whole list is then written back, replacing the stored "reactions" field.
                val hashSet = messageReactions.reactions.toMutableList()
                hashSet.remove(reaction)
                reactionsDocument.update(
                    "reactions",
                    hashSet
                )
                return Unit
            }
            3 -> {
                val fragment = first as ViewMediaFragment
                val video = second as Video
                t as Boolean
                // A false result shows nothing and skips the favourite update.
                if (t) {
                    showFragmentToast(
                        fragment,
                        fragment.getString(R.string.added_video_fav)
                    )
                    // With no dispatcher given, GlobalScope.launch runs this on
                    // Dispatchers.Default.
                    GlobalScope.launch {
                        updateFavouriteSuspend2(
                            fragment,
                            video
                        )
                    }
                    return Unit
                } else {
                    return Unit
                }
            }
            4 -> {
                val fragment = first as ViewMediaFragment
                t as Boolean
                // A toast reports the outcome either way, and the dialog is dismissed in both
                // cases.
                if (t) {
                    showFragmentToast(
                        fragment,
                        fragment.getString(R.string.comment_deleted)
                    )
                } else {
                    showFragmentToast(
                        fragment,
                        fragment.getString(
                            R.string.error_deleting_comment
                        )
                    )
                }
                (second as Dialog).dismiss()
                return Unit
            }
            5 -> {
                val fragment = first as ViewMediaFragmentV2
                val video = second as Video
                val str = t as String?
                if (str == null) {
                    return Unit
                }
                // The interaction is sent only when isLocal() returns false.
                if (!fragment.isLocal()) {
                    fragment.viewModel.sendInteraction(video.id, str)
                }
                // The same caption goes to videoData, the addCaption view and video, so all three
                // match.
                fragment.videoData?.caption = str
                fragment.binding!!.addCaption?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.text_main)
                )
                fragment.binding!!.addCaption?.setText(str)
                fragment.video?.caption = str
                GlobalScope.launch(
                    Dispatchers.IO
                ) {
                    // The field is written on the IO dispatcher, and event 18 is posted only after
                    // updateField returns.
                    fragment.repository.updateField(video.id, str)
                    events.EventBus.post(18)
                }
                if (!video.url.startsWith("http", true)) {
                    fragment.viewModel.sendLocalAction("caption")
                }
                return Unit
            }
            6 -> {
                val activity = first as RecordedGlipsActivity
                val adapter = second as RecordedGlipsAdapter
                t as List<*>
                // An empty list leaves the right pane and the adapter as they were. Otherwise the
                // glips are sorted with ClippedAtComparator and the whole list is redrawn.
                if (!t.isEmpty()) {
                    activity.binding.rightPane.hide()
                    adapter.glips = (t as List<LocalGlip>).sortedWith(ClippedAtComparator())
                    adapter.notifyDataSetChanged()
                }
                return Unit
            }
            7 -> {
                val fragment = first as ProfileFragmentV2
                val userId = second as String
                t as UserOnlineStatusRepository.UserOnlineStatus?
                if (fragment.binding != null) {
                    val presenceText: String =
                        getPresenceText(fragment.requireContext(), userId, "")
                    fragment.binding!!.profileTopSection.userStatus.setText(presenceText)
                    fragment.binding!!.subtitle.setText(presenceText)
                }
                return Unit
            }
            8 -> {
                val fragment = first as ProfileFragmentV5
                val link = second as String?
                t as Boolean
                // On success the link is shown on the button, an "instagram" analytics event is
                // logged and the view model is refreshed. On failure only a toast is shown.
                if (t) {
                    showFragmentToast(
                        fragment,
                        fragment.getString(R.string.profile_updated)
                    )
                    fragment.binding!!.btnAddInstagram.setText(link)
                    AnalyticsManager.logEventWithCategory(
                        "profile_social_link_added",
                        "general",
                        mapOf(
                            Pair(
                                "type",
                                "instagram"
                            )
                        )
                    )
                    fragment.viewModel.refresh()
                    return Unit
                } else {
                    showFragmentToast(
                        fragment,
                        fragment.getString(R.string.something_went_wrong_try_again)
                    )
                    return Unit
                }
            }
            9 -> {
                val fragment = first as SocialFeedFragment
                val item = second as VideoPlayerViewItem
                t as Boolean
                if (t) {
                    showFragmentToast(
                        fragment,
                        "Post deleted"
                    )
                    // The post is removed from the feed adapter by its video id.
                    fragment.feedAdapter.removeVideo(item.videoProperties.id)
                    return Unit
                } else {
                    showFragmentToast(
                        fragment,
                        "Unable to delete post"
                    )
                    return Unit
                }
            }
            else -> {
                // Every kind without its own branch, including 1, opens the app's store listing
                // with an ACTION_VIEW intent and then dismisses the dialog held in second.
                val activity = first as AppCompatActivity
                val dialog = second as AlertDialogBuilder
                t as AlertDialogBuilder
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=glip.gg")
                    )
                )
                dialog.dismiss()
                return Unit
            }
        }
    }
}
