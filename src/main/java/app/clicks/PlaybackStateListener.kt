/*
 * Shows the home fragment's progress bar while the player is buffering and hides it in every other
 * state.
 */
package app.clicks

import app.media3.hide
import app.media3.show
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2

class PlaybackStateListener(private val fragment: W2EHomeFragmentV2) :
    com.google.android.exoplayer2.Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // State changes that arrive while the fragment is inactive are dropped, so the binding is
        // not touched then.
        if (fragment.isFragmentActive()) {
            // 2 is the buffering state
            if (playbackState == 2) {
                fragment.binding!!.progressBar.show()
            } else {
                fragment.binding!!.progressBar.hide()
            }
        }
    }
}
