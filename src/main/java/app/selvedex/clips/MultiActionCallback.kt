/*
 * Adapts a three-argument callback to either a countdown choice in the settings screen (type 0) or
 * an answer to a friend request (any other type), casting target to the screen that handler needs.
 */
package app.selvedex.clips

import app.prefs.PrefStore
import app.profile.ui.FriendAcceptCallback
import app.profile.ui.FriendListCallback
import com.cyderen.base.data.models.UserProfile
import kotlin.jvm.functions.Function3
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity
import tv.heyo.app.feature.profile.view.FriendListFragment

class MultiActionCallback(val target: Any, val type: Int): Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        return when (type) {
            0 -> onCountdownSelected(p1, p2, p3)
            else -> onFriendRequestAnswered(p1, p2, p3)
        }
    }

    fun onCountdownSelected(p1: Any?, p2: Any?, p3: Any?) {
        val self = target as AdditionalSettingsActivity
        val which = p2 as Int

        // The second argument is the chosen index into countdownOptions; an index outside it
        // throws.
        val tag = self.countdownOptions[which]

        PrefStore.putValue(tag, "countdown_time")
        self.updateCountdownText()
    }

    fun onFriendRequestAnswered(p1: Any?, p2: Any?, p3: Any?) {
        val self = target as FriendListFragment
        val user = p1 as UserProfile
        val isAccept = p2 as Boolean
        val position = p3 as Int

        // Both answers send the user's id with a status word; the position travels in the
        // completion callback, which differs between accept and decline.
        if (isAccept) {
            // accept the request
            self.viewModel.updateFriendRequest(
                user.userId,
                "accepted",
                FriendAcceptCallback(self, position)
            )
        } else {
            // decline the request
            self.viewModel.updateFriendRequest(
                user.userId,
                "declined",
                FriendListCallback(self, position)
            )
        }
    }
}
