package app.ui.listeners

import android.widget.LinearLayout
import com.google.android.exoplayer2.q_2
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

class PlayerStateListener(val activity: FullscreenPlayerActivity) : q_2.b_2 {
    override fun E0(playbackState: Int, playWhenReady: Boolean) {
       // 4 is ExoPlayer's ended state; playback pauses and is flagged to restart on resume.
       if (playbackState == 4) {
            activity.apply {
                restartOnResume = true
                pausePlayback()
                // Slides the controls back only when hidden, so the animation is not repeated.
                if (!showControls) {
                    (binding.controlsLayout as LinearLayout).animate().translationY(0f)
                    showControls = true
                }
            }
        }
    }
}
