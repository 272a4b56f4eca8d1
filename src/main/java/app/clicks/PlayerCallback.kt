/*
 * Controls a playback for the home fragment: pausing is always allowed, starting is allowed only
 * when keepPlaying was set, and renderer setup hands the player view to the fragment with its
 * controls enabled.
 */
package app.clicks

import kohii.v1.core.Playback
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2

class PlayerCallback(private val keepPlaying: Boolean, private val fragment: W2EHomeFragmentV2) :
    Playback.Controller {
    override fun kohiiCanPause(): Boolean = true
    override fun kohiiCanStart(): Boolean = keepPlaying
    /**
     * Renderers that are not a PlayerView are ignored; for a PlayerView, the seek bar is shown and
     * both fullscreen toggles are hidden, and any of these child views that cannot be found is
     * skipped.
     */
    override fun setupRenderer(playback: Playback, view: Any?) {
        if (view is PlayerView) {
            fragment.playerView = view
            view.useController = true
            view.setControlDispatcher(fragment.kohii.createControlDispatcher(playback))
            view.findViewById<LinearLayout>(R.id.seek_bar)?.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.iv_fullscreen)?.visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_exit_fullscreen)?.visibility = View.GONE
        }
    }
}
