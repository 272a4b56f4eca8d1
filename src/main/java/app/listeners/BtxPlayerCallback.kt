/*
 * Sets up kohii playback for the BTX screen. setupRenderer does its work only for a PlayerView: it
 * turns the player's controller on and routes its commands through a control dispatcher built by
 * the fragment's kohii instance. It then hides the seek bar and both fullscreen buttons in the
 * player layout.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.btx.BtxFragment

/**
 * Playback controller for the BTX player. kohiiCanPause and kohiiCanStart always return true.
 */
class BtxPlayerCallback(val fragment: BtxFragment): Playback.Controller {
    override fun kohiiCanPause(): Boolean {
        return true
    }

    override fun kohiiCanStart(): Boolean {
        return true
    }

    override fun setupRenderer(playback: Playback, target: Any?) {
        // Any other target type gets no setup at all.
        if (target is PlayerView) {
            val playerView: PlayerView = target
            playerView.setUseController(true)
            // Reading the lateinit property fails early when kohii was never set up
            fragment.kohii
            playerView.setControlDispatcher(fragment.kohii.createControlDispatcher(playback))
            val seekBarView =
                playerView.findViewById<LinearLayout>(R.id.seek_bar)
            // findViewById returns null when the layout lacks the view, so the hide is skipped
            // instead of failing; the two buttons below follow the same rule.
            if (seekBarView != null) {
                seekBarView.setVisibility(View.GONE)
            }
            val fullScreenButton =
                playerView.findViewById<ImageView>(R.id.iv_fullscreen)
            if (fullScreenButton != null) {
                fullScreenButton.setVisibility(View.GONE)
            }
            val exitFullScreenButton =
                playerView.findViewById<ImageView>(R.id.iv_exit_fullscreen)
            if (exitFullScreenButton != null) {
                exitFullScreenButton.setVisibility(View.GONE)
            }
        }
    }
}
