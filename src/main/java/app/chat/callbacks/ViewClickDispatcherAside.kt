// Branches of ViewClickDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import games.GameMuteState

object ViewClickDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kind 11 sets the button label to "Follow" before followUser is called.
            // HashtagCallbacks with kind 5 receives the outcome, along with the profile and the
            // fragment.
            11 -> {
                val fragment = target as ProfileFragmentV8
                val profile = payload as UserProfile
                // The binding!! check throws NullPointerException if the fragment's binding is
                // null.
                fragment.binding!!.followButton.setText("Follow")
                fragment.viewModel.followUser(profile.userId, true, HashtagCallbacks(5, profile, fragment))
            }
            4 -> {
                val playerView = target as ExoPlayerView
                val callback = payload as GameMuteState.MuteToggleListener
                val player = playerView.getPlayer()
                // With no player, both the mute flag and the callback are skipped.
                if (player != null) {
                    // A volume at or below zero counts as muted: volume 0.0 gives true and 0.5
                    // gives false. The flag is set before applyMute runs, so the callback sees the
                    // new value.
                    GameMuteState.isMuted = player.getVolume() <= 0.0f
                    callback.applyMute()
                }
            }
        }
    }
}
