package app.listeners

import android.util.Log
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.callbacks7.showFragmentToast
import app.chat.callbacks.DeferredAction
import app.chat.callbacks.MessageDatabase
import dispatchers.AppDispatchers
import events.EventBus
import app.prefs.UserPrefs
import app.profile.adapter.UserProfileAdapter
import emoji.Emoji
import app.ui.publish.LoginResultHandler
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
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.publish.PublishViewModel
import xyz.schwaab.avvylib.AvatarView

/**
 * Each kind selects one branch and fixes the runtime types of target, argument and p1. A mismatch
 * throws ClassCastException when the callback is invoked.
 */
class DispatchingCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Any kind outside 0..8 falls to the last branch, so it needs a PublishFragment target and
        // a Spinner argument.
        when (kind) {
            0 -> {
                val fragment = target as BtxFragment
                val response = argument as PreRegisterResponse
                val token = p1 as String?
                if (!token.isNullOrEmpty()) {
                    val viewModel = fragment.viewModel
                    // preRegister runs on the io dispatcher in viewModelScope, so the progress bar
                    // below is shown without waiting for it.
                    viewModel.viewModelScope.launch(AppDispatchers.io) {
                        viewModel.preRegister(token)
                    }
                    // binding is read with !!, so it is only touched while the fragment is active.
                    if (fragment.isFragmentActive()) {
                        val progressBar = fragment.binding!!.progressBar as ProgressBar
                        progressBar.show()
                    }
                } else {
                    fragment.openRegistrationPage(response.preRegisterUrl)
                }
                // This runs after both token branches. An IllegalArgumentException here is
                // swallowed so it cannot end the callback.
                try {
                    val manager = fragment.videoManager
                    if (manager != null) {
                        fragment.kohii?.a?.q(manager)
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
                        // Viewed story ids are handed to the view model before the viewer opens,
                        // and only when there are any.
                        val viewedIds = fragment.viewedStoryIds
                        if (viewedIds.isNotEmpty()) {
                            fragment.groupsViewModel?.markStoriesViewed(viewedIds)
                        }
                        val context = fragment.requireContext()
                        // The path is built from the group id, so "g1" gives "rooms/g1/messages".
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
            // This is the same flow as kind 1. Here the view model comes from getViewModel() and
            // not from a nullable property, so marking is never skipped for a missing model.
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
                // The log marks this group as newly created, and true is passed with it.
                callback(group, true)
            }
            4 -> {
                val fragment = target as ViewMediaFragment
                val user = argument as User
                val group = p1 as Group?
                if (group != null) {
                    // The group is assigned first so the !! read on the next lines sees the new
                    // group.
                    fragment.group = group
                    val message = fragment.getString(R.string.user_removed_from_group, user.buildUserName(null))
                    MessageDatabase.sendMessage(message, fragment.group!!.id)
                    EventBus.post(15, group)
                }
            }
            5 -> {
                val holder = target as MessageViewHolder4
                val message = argument as Message
                holder.listener.onReactionSelected(p1 as Emoji, message)
            }
            6 -> {
                val holder = target as UserProfileAdapter.UserProfileViewHolder
                val profile = argument as UserProfile
                val binding = holder.binding
                val statusText = binding.statusText as TextView
                val context = binding.root.context
                val userId = profile.userId
                val neverOnline = (binding.statusText as TextView).context.getString(R.string.never_online)
                statusText.text = context.getPresenceText(userId, neverOnline)
                val profileImage = binding.profileImage as AvatarView
                profileImage.setupAvatarBadge(profile.userId, false)
            }
            7 -> {
                val profile = target as UserProfile
                val fragment = argument as ProfileFragmentV7
                // p1 must be a non-null Boolean, because a null value fails the cast. false leaves
                // the profile untouched.
                if (p1 as Boolean) {
                    // requestType is cleared before rebinding, so the view is drawn from the
                    // cleared profile.
                    profile.requestType = ""
                    fragment.bindProfile(profile)
                }
            }
            8 -> {
                val profile = target as UserProfile
                val fragment = argument as ProfileFragmentV8
                if (p1 as Boolean) {
                    profile.requestType = ""
                    fragment.bindProfile(profile)
                }
            }
            else -> {
                val fragment = target as PublishFragment
                val spinner = argument as Spinner
                // Publishing is blocked while any upload is still active.
                if (PublishViewModel.activeUploads.isNotEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.wait_upload_finish),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Only items up to gameList.size - 2 count as a picked game. With 5 games, ids
                    // 0..3 proceed and 4 shows the pick-game toast. With an empty list the bound
                    // is -2, so nothing proceeds.
                    if (spinner.selectedItemId <= fragment.gameList.size - 2) {
                        // One action object is either run now or stored in pendingAction, so both
                        // paths run the same step.
                        val proceed = DeferredAction(3, fragment, spinner)
                        fragment.publishViewModel
                        // An empty user id is treated as logged out.
                        if (UserPrefs.getUserId().isNotEmpty()) {
                            proceed.invoke()
                        } else {
                            // Resume the publish flow once the user has logged in
                            fragment.pendingAction = proceed
                            val loginFragment = LoginFragment()
                            loginFragment.loginListener = LoginResultHandler(fragment)
                            val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                            loginFragment.show(supportFragmentManager, "login")
                        }
                    } else {
                        Toast.makeText(
                            fragment.context,
                            fragment.getString(R.string.please_pick_game),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
