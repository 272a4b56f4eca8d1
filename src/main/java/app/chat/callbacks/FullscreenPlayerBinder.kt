/*
 * Controls a kohii playback shown in ViewMediaFragmentV2. Start and pause are always allowed, and
 * when the renderer is a PlayerView its controller is enabled and shown, with fullscreen and
 * exit-fullscreen buttons wired back to the fragment.
 */
package app.chat.callbacks

import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class FullscreenPlayerBinder(private val fragment: ViewMediaFragmentV2, private val videoUrl: String) : Playback.Controller {
    override fun kohiiCanStart(): Boolean {
        return true
    }

    override fun kohiiCanPause(): Boolean {
        return true
    }

    /**
     * Views other than PlayerView are left untouched.
     */
    override fun setupRenderer(playback: Playback, view: Any?) {
        if (view is PlayerView) {
            val playerView = view
            playerView.setUseController(true)
            // Controller actions go through the fragment's kohii instance for this playback.
            playerView.setControlDispatcher(this.fragment.kohii.createControlDispatcher(playback))
            playerView.showController()
            // Either button may be missing from the layout; a missing one is just skipped.
            val fullscreenButton = playerView.findViewById(R.id.iv_fullscreen) as ImageView?
            if (fullscreenButton != null) {
                fullscreenButton.setOnClickListener(FullscreenClickListener(this.fragment, this.videoUrl))
            }

            val exitFullscreenButton = playerView.findViewById(R.id.iv_exit_fullscreen) as ImageView?
            if (exitFullscreenButton != null) {
                exitFullscreenButton.setOnClickListener(ViewMediaRotateListener(this.fragment))
            }
        }
    }
}
