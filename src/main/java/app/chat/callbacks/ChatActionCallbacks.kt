/*
 * Maps a type code to a callback used across chat, media, profile, publishing and upload code.
 * Each branch casts the two captured objects and the call-time value to the types it needs. Some
 * branches act only when value is true, treating it as a success flag from the caller. Others
 * forward a stored object to a nested callback and ignore value. The secondary constructor builds
 * the progress-dialog variant, which the else branch handles, and every branch returns Unit.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.content.Intent
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.instagram.InstagramUserInfoResponse
import java.util.HashMap
import net.gotev.uploadservice.data.UploadInfo
import glip.gg.R
import events.EventBus as EventBusHolder
import app.callbacks7.showFragmentToast
import app.prefs.UserPrefs
import emoji.Emoji as MessageReaction
import app.upload.GlobalUploadObserver
import app.selvedex.clips.LocalGlipStore as LocalClipStore
import app.selvedex.clips.GlipLogger as UploadLogger
import chat.message.MessageViewHolder2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.ui.publish.PublishViewModel

class ChatActionCallbacks(private val type: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    /**
     * Stores the callback as first and the dialog as second under type 11. Any type outside 0 to
     * 10 reaches the else branch, which expects exactly this layout.
     */
    constructor(progressDialog: ProgressDialog, callback: (Any?) -> Any?) : this(11, callback, progressDialog)

    override fun invoke(value: Any?): Any? {
        when (this.type) {
            0 -> {
                val callback = this.first as (Any?) -> Any?
                val groupSnapshot = this.second as Group
                // The group captured at construction is passed on and value is ignored, so the
                // callback always sees that snapshot. Type 1 does the same with a message.
                callback.invoke(groupSnapshot)
                return Unit
            }
            1 -> {
                val callback = this.first as (Any?) -> Any?
                val message = this.second as Message
                callback.invoke(message)
                return Unit
            }
            2 -> {
                val fragment = this.first as ViewMediaFragment
                val video = this.second as Video
                val removed = value as Boolean
                if (removed) {
                    showFragmentToast(fragment, fragment.getString(R.string.removed_video_fav))
                    // The favourite update runs in GlobalScope after the toast, so it outlives the
                    // fragment. Nothing happens when value is false.
                    GlobalScope.launch { UpdateFavouriteCoroutine2(fragment, video)() }
                }
                return Unit
            }
            3 -> {
                val holder = this.first as MessageViewHolder2
                val message = this.second as Message
                val reaction = value as MessageReaction?
                holder.listener.onReactionClicked(reaction, message)
                return Unit
            }
            4 -> {
                val instaId = this.first as String
                val viewModel = this.second as SymeRoViewModel
                val cache = value as HashMap<String, InstagramUserInfoResponse>?
                if (cache != null) {
                    if (cache.containsKey(instaId)) {
                        viewModel.updateInstaMedia(cache.get(instaId)!!)
                    } else {
                        viewModel.fetchInstaDataFromFeed(instaId)
                    }
                }
                return Unit
            }
            5 -> {
                val fragment = this.first as ProfileFragmentV3
                val userData = this.second as UserProfile
                val binding = fragment.binding
                // When binding is null, the badge is skipped.
                if (binding != null) {
                    binding.profileImage.setupAvatarBadge(userData.userId, false)
                }
                return Unit
            }
            6 -> {
                val fragment = this.first as ProfileFragmentV6
                val userData = this.second as UserProfile
                var message = value as String?
                if (isFragmentActive(fragment)) {
                    // When no text is supplied, a default is built from the username and a profile
                    // string whose wording depends on whether the profile is the user's own. For
                    // example, username u1 gives "u1: " followed by that string.
                    if (message == null) {
                        val profileUrl = if (fragment.getViewModel().isOwnProfile())
                            fragment.getString(R.string.view_my_profile_at, "https://app.example/profile/" + fragment.getViewModel().userId)
                        else
                            fragment.getString(R.string.view_this_profile_at, "https://app.example/profile/" + fragment.getViewModel().userId)
                        message = userData.username + ": ${profileUrl}"
                    }
                    // Sends plain text through a chooser with no title, and nothing is shared when
                    // the fragment is no longer active.
                    val shareIntent = Intent()
                    shareIntent.action = "android.intent.action.SEND"
                    shareIntent.putExtra("android.intent.extra.TEXT", message)
                    shareIntent.type = "text/plain"
                    fragment.startActivity(Intent.createChooser(shareIntent, null as String?))
                }
                return Unit
            }
            7 -> {
                val userProfile = this.first as UserProfile
                val fragment = this.second as ProfileFragmentV7
                val removed = value as Boolean
                if (removed) {
                    userProfile.isFriend = false
                    fragment.bindProfile(userProfile)
                    EventBusHolder.post(16, UserPrefs.getUserId())
                }
                return Unit
            }
            8 -> {
                val userData = this.first as UserProfile
                val fragment = this.second as ProfileFragmentV8
                val followed = value as Boolean
                // Only a true result sets the follow flag and binds the profile again, and false
                // leaves the screen unchanged.
                if (followed) {
                    userData.isFollowedByMe = true
                    fragment.bindProfile(userData)
                }
                return Unit
            }
            9 -> {
                // Only second is read here. The failure is reported with a null reason before the
                // stored callback runs.
                val failureCallback = this.second as () -> Any?
                val uploadId = value as String
                PublishViewModel.reportUploadFailure(uploadId, null)
                failureCallback.invoke()
                return Unit
            }
            10 -> {
                val uploadInfo = this.first as UploadInfo
                val failure = value as Throwable?
                LocalClipStore.markClipError(uploadInfo.uploadId)
                PublishViewModel.pendingFinalizeUploads.remove(uploadInfo.uploadId)
                UploadLogger.writeLog("create video api failed", uploadInfo.uploadId)
                GlobalUploadObserver.reportFailure("create video api failed", failure)
                return Unit
            }
            else -> {
                val progressDialog = this.second as ProgressDialog
                val callback = this.first as (Any?) -> Any?
                val result = value as String?
                progressDialog.dismiss()
                callback.invoke(result)
                return Unit
            }
        }
    }
}
