/*
 * Runs one of six callbacks chosen by kind. Each branch casts arg1 and arg2 to the types it
 * expects, and value carries the asynchronous result. Kind 0 turns the first hashtag search page
 * into a paging result or a load state. The other kinds update a follower list, a message
 * reaction, an avatar dialog or a profile screen. Every call returns Unit, and a kind outside 0 to
 * 5 does nothing.
 */
package app.search.hashtag

import android.widget.ProgressBar

import app.api.Result

import app.callbacks7.showFragmentToast

import app.chat.callbacks.MessageDatabase

import app.chat.model.Message2

import app.jaldavel.MultiCaseCallback

import app.media3.hide
import app.media3.isStreamConfigured
import app.media3.show

import app.prefs.UserPrefs

import app.profile.avatar.ProfileActionHandler

import analytics.AnalyticsManager

import chat.message.GroupViewHolder

import com.cyderen.base.data.models.HashTagResponse
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UserProfile

import emoji.Emoji

import events.EventBus

import glip.gg.R

import app.editor.layer.Layer
import app.editor.layer.LayerType

import androidx.paging.PageKeyedDataSource as h_2

import state.LoadState

import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarGenerationDialog
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.ui.editor.views.LayerNavigationView

/**
 * If arg1, arg2 or value does not match the branch chosen by kind, the casts throw.
 */
class HashtagCallbacks(val kind: Int, val arg1: Any?, val arg2: Any?) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val callback = arg1 as h_2.LoadInitialCallback<Int, HashtagsItem>
                val dataSource = arg2 as HashtagDataSource
                when (val result = value as Result<*>) {
                    is Result.Success -> {
                        // A null body, a null hashtag list and an empty list all count as empty,
                        // so no page is delivered and observers see EMPTY.
                        if ((result.data as MasterResponse<HashTagResponse>).data?.hashtags.isNullOrEmpty()) {
                            dataSource.loadState.postValue(LoadState.EMPTY)
                        } else {
                            // The previous key is null because loading starts at page 1. Key 2 is
                            // the page that loadAfter fetches next. The !! holds because null was
                            // ruled out above.
                            callback.onResult(
                                result.data.data?.hashtags!!, null, 2
                            )
                        }
                    }
                    is Result.Error -> {
                        dataSource.loadState.postValue(LoadState.ERROR)
                    }
                    // Nothing is done here, because the data source already posted a loading state
                    // before subscribing.
                    Result.Loading -> {
                    }
                }
            }
            1 -> {
                val user = arg1 as User
                val activity = arg2 as GroupFollowerListActivity
                val group = value as Group
                val args = activity.getArgs()
                // Loads the group named by the activity's groupId argument for this user and hands
                // the outcome to a MultiCaseCallback built from the same activity and user.
                MessageDatabase.loadGroupForUser(user, args.groupId, false, MultiCaseCallback(1, activity, user))
            }
            2 -> {
                val holder = arg1 as GroupViewHolder
                val message2 = arg2 as Message2
                // A null emoji is passed on unchanged, together with the message cast to Message.
                val emoji = value as Emoji?
                holder.messageListActionListener.onReactionClicked(emoji, message2 as Message)
            }
            3 -> {
                val dialog = arg1 as ConfirmAvatarGenerationDialog
                val prompt = arg2 as String?
                val uploadedUrl = value as String?
                if (uploadedUrl == null) {
                    // A null URL means the upload failed: the button gets back its priced label,
                    // the progress bar is hidden and a toast is shown.
                    dialog.binding!!.btnText.text = dialog.getString(
                        R.string.generate_now_gc, dialog.args.avatarInfo.price
                    )
                    (dialog.binding!!.progressBar as ProgressBar).hide()
                    showFragmentToast(
                        dialog,
                        dialog.getString(
                            R.string.error_uploading_photo
                        )
                    )

                    AnalyticsManager.logEvent(
                        "avatar_creation_fail",
                        mapOf(
                            "error_type" to "error_upload_photo",
                            "logged_in" to isStreamConfigured,
                            "gc_balance" to UserPrefs.getGcBalance(),
                            "gc_cost" to dialog.args.avatarInfo.price
                        )
                    )
                } else {
                    // Once the upload succeeds, the status shows "generating" first. The request
                    // then sends the style id, the uploaded URL and the possibly null prompt.
                    dialog.showStatus(dialog.getString(R.string.avatar_generating), false)
                    dialog.viewModel.requestToGenerateAvatar(
                        null,
                        dialog.args.styleId,
                        uploadedUrl,
                        prompt,
                        ProfileActionHandler(dialog, 0)::invoke
                    )
                }
            }
            4 -> {
                val profile = arg1 as UserProfile
                val fragment = arg2 as ProfileFragmentV6
                if (value as Boolean) {
                    profile.isFriend = true
                    fragment.bindProfile(profile)
                    // Only a true result marks the friendship, rebinds the profile and posts an
                    // event carrying the current user's id.
                    EventBus.post(16, UserPrefs.getUserId())
                }
            }
            5 -> {
                val profile = arg1 as UserProfile
                val fragment = arg2 as ProfileFragmentV8
                if (value as Boolean) {
                    // On true, isFollowedByMe is cleared, which is the reverse of kind 4's flag
                    // change, and the fragment is rebound.
                    profile.isFollowedByMe = false
                    fragment.bindProfile(profile)
                }
            }
        }
        return Unit
    }
}
