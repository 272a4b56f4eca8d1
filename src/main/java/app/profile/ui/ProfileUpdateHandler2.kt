/*
 * Serves as a one-argument callback: it casts the incoming state to UserProfile and either opens
 * that user's profile screen with the source tag profile_friend_list, or binds it into the
 * fragment and then hides the fragment's loading indicator.
 */
package app.profile.ui

import com.cyderen.base.data.models.UserProfile
import tv.heyo.app.feature.chat.hideFragmentLoading
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

// Mode 0 binds the loaded profile to the fragment; any other mode opens the given profile.
class ProfileUpdateHandler2(
    private val fragment: ProfileFragmentV2,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        if (mode != 0) {
            // The unchecked cast throws ClassCastException for null or any non-UserProfile state,
            // in both branches.
            val userProfile = state as UserProfile
            val context = fragment.requireContext()
            IntentLauncher.openProfile(context, ProfileActivity.ProfileArgs(userProfile.userId, "profile_friend_list"))
        } else {
            val userProfile = state as UserProfile
            fragment.bindProfile(userProfile)
            hideFragmentLoading(fragment)
        }
    }
}
