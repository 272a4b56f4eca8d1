/*
 * Serves as a one-argument result callback whose constructor kind picks the handler, and each
 * handler casts target and argument to fixed types. The invoked value p1 carries the result, and
 * its type depends on kind: a token, a message list, a Group, an Emoji or a Boolean. Kind 3
 * ignores p1. The handlers cover BTX pre-registration, opening group stories, reporting a new
 * direct chat group, announcing a user's removal from a group, forwarding emoji reactions and
 * rebinding a profile after a request. Kinds with no branch, such as 6, do nothing. All casts
 * happen at invoke time.
 */
package app.listeners

import android.util.Log
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.lifecycle.viewModelScope
import app.callbacks7.showFragmentToast
import app.chat.callbacks.MessageDatabase
import dispatchers.AppDispatchers
import events.EventBus
import emoji.Emoji
import app.media3.show
import chat.message.MessageViewHolder4
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import kotlinx.coroutines.launch
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.btx.PreRegisterResponse
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.publish.PublishFragment

class DispatchingCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BtxFragment
                val response = argument as PreRegisterResponse
                // A null or empty token takes the else path and opens the pre-registration URL
                // instead of calling the API.
                val token = p1 as String?
                if (!token.isNullOrEmpty()) {
                    val viewModel = fragment.viewModel
                    // The request runs on the IO dispatcher in viewModelScope, so it is cancelled
                    // if the view model is cleared.
                    viewModel.viewModelScope.launch(AppDispatchers.io) {
                        viewModel.preRegister(token)
                    }
                    // The progress bar is shown only when the fragment is active, while the
                    // request is launched either way.
                    if (fragment.isFragmentActive()) {
                        val progressBar = fragment.binding!!.progressBar as ProgressBar
                        progressBar.show()
                    }
                } else {
                    fragment.openPreRegistrationUrl(response.preRegisterUrl)
                }
                // Playback is resumed on both token paths. An IllegalArgumentException from play
                // is swallowed so the callback still completes.
                try {
                    val manager = fragment.playerBinder
                    if (manager != null) {
                        // The safe calls skip playback when the holder or its manager is null,
                        // even though playerBinder was found.
                        fragment.kohiiPlaybackHolder?.manager?.play(manager)
                    }
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
            }
            1 -> {
                val fragment = target as GroupsExploreFragment
                val groupId = argument as String
                val messages = p1 as List<Message>?
                if (messages != null) {
                    if (fragment.isFragmentActive()) {
                        val viewedIds = fragment.viewedStoryIds
                        // Viewed story ids are reported before the viewer opens, and an empty set
                        // skips the call.
                        if (viewedIds.isNotEmpty()) {
                            // Unlike kind 2, the view model here is nullable and the call is
                            // skipped when it is null.
                            fragment.groupsViewModel?.markStoriesViewed(viewedIds)
                        }
                        val context = fragment.requireContext()
                        // The viewer starts at index 0 and reads from the group's message path,
                        // for example "rooms/g1/messages" for groupId "g1".
                        IntentLauncher.openViewMedia(
                            context,
                            ViewMediaActivity.ViewMediaArgs(
                                messages, 0, groupId, "rooms/$groupId/messages", "group_icon", true
                            )
                        )
                    }
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.something_went_wrong))
                }
            }
            2 -> {
                val fragment = target as GroupsFragment
                val groupId = argument as String
                val messages = p1 as List<Message>?
                if (messages != null) {
                    if (fragment.isFragmentActive()) {
                        val viewedIds = fragment.viewedStoryIds
                        if (viewedIds.isNotEmpty()) {
                            fragment.getViewModel().markStoriesViewed(viewedIds)
                        }
                        val context = fragment.requireContext()
                        IntentLauncher.openViewMedia(
                            context,
                            ViewMediaActivity.ViewMediaArgs(
                                messages, 0, groupId, "rooms/$groupId/messages", "group_icon", true
                            )
                        )
                    }
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.something_went_wrong))
                }
            }
            3 -> {
                val group = target as Group
                val callback = argument as (Group, Boolean) -> Unit
                Log.d("MessageDatabase", "created new direct chat group: " + group.id)
                // The new group is passed to the stored callback with true.
                callback(group, true)
            }
            4 -> {
                val fragment = target as ViewMediaFragment
                val user = argument as User
                // A null group means nothing changes and no message is sent.
                val group = p1 as Group?
                if (group != null) {
                    // The group is assigned first so that the !! read on the next lines sees this
                    // non-null value.
                    fragment.group = group
                    val message = fragment.getString(R.string.user_removed_from_group, user.buildUserName(null))
                    MessageDatabase.sendMessage(message, fragment.group!!.id)
                    // The updated group is posted on the bus after sendMessage has been called.
                    EventBus.post(15, group)
                }
            }
            5 -> {
                val holder = target as MessageViewHolder4
                val message = argument as Message
                // The emoji comes first and the message second, matching the listener's parameter
                // order.
                holder.messageListActionListener.onReactionClicked(p1 as Emoji, message)
            }
            7 -> {
                val profile = target as UserProfile
                val fragment = argument as ProfileFragmentV7
                // A null p1 fails this cast. A false result leaves the profile unchanged.
                if (p1 as Boolean) {
                    // requestType is reset before bindProfile so the rebind reflects the completed
                    // request.
                    profile.requestType = ""
                    fragment.bindProfile(profile)
                }
            }
            8 -> {
                val profile = target as UserProfile
                val fragment = argument as ProfileFragmentV8
                // Same flow as kind 7, for ProfileFragmentV8.
                if (p1 as Boolean) {
                    profile.requestType = ""
                    fragment.bindProfile(profile)
                }
            }
        }
    }
}
