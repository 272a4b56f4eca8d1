/*
 * Reacts to player state 4 by marking the activity to restart on resume, pausing playback and
 * sliding its controls back into view.
 */
package app.ui.listeners

import android.widget.LinearLayout
import com.google.android.exoplayer2.Player
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

class PlayerStateListener(val activity: FullscreenPlayerActivity) : Player.Listener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
       if (playbackState == 4) {
            activity.apply {
                restartOnResume = true
                pausePlayback()
                // Animates only if the controls are hidden, then records that they now show.
                if (!showControls) {
                    (binding.playerControls as LinearLayout).animate().translationY(0f)
                    showControls = true
                }
            }
        }
    }
}
