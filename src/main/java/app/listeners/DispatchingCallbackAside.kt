// Branches of DispatchingCallback that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.listeners

import android.widget.TextView
import android.widget.Toast
import app.chat.callbacks.DeferredAction
import app.prefs.UserPrefs
import app.profile.adapter.UserProfileAdapter
import app.ui.publish.LoginResultHandler
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.publish.PublishViewModel
import xyz.schwaab.avvylib.AvatarView

object DispatchingCallbackAside {
    /**
     * Kind 6 binds a profile row's presence text and avatar badge; every other kind handles a
     * publish request from PublishFragment with its game spinner.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            6 -> {
                val holder = target as UserProfileAdapter.UserProfileViewHolder
                val profile = argument as UserProfile
                val binding = holder.binding
                val statusText = binding.statusText as TextView
                val context = binding.root.context
                val userId = profile.userId
                // The never-online text is passed to getPresenceText along with the user id, and
                // the result becomes the row's status text.
                val neverOnline = (binding.statusText as TextView).context.getString(R.string.never_online)
                statusText.text = context.getPresenceText(userId, neverOnline)
                val profileImage = binding.profileImage as AvatarView
                profileImage.setupAvatarBadge(profile.userId, false)
            }
            else -> {
                val fragment = target as PublishFragment
                val spinner = argument as Spinner
                // Publishing is refused with a toast while PublishViewModel.activeUploads still
                // holds any upload.
                if (PublishViewModel.activeUploads.isNotEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.wait_upload_finish),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Selected ids up to gameList.size - 2 count as a picked game; with 5 entries,
                    // ids 0 to 3 go on and id 4 or more shows the pick-a-game toast.
                    if (spinner.selectedItemId <= fragment.gameList.size - 2) {
                        val proceed = DeferredAction(3, fragment, spinner)
                        fragment.publishViewModel
                        // With a non-empty stored user id the deferred step runs at once;
                        // otherwise it waits in pendingAction while a login dialog is shown.
                        if (UserPrefs.getUserId().isNotEmpty()) {
                            proceed.invoke()
                        } else {
                            // Resume the publish flow once the user has logged in
                            fragment.pendingAction = proceed
                            val loginFragment = LoginFragment()
                            // LoginResultHandler is given the fragment, and the dialog is shown on
                            // the activity's fragment manager under the tag "login".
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
