/*
 * Acts as the Kohii playback controller for the earned-prize video. It always allows pause and
 * start. For a PlayerView renderer it hides the built-in controls and routes control through the
 * activity's kohii dispatcher, and other renderer types are left untouched.
 */
package app.leaderboard.ui

import com.google.android.exoplayer2.ui.PlayerView
import kohii.v1.core.Playback
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity

class EarnedPrizePlaybackListener(private val activity: EarnedPrizeActivity) : Playback.Controller {

    override fun kohiiCanPause() = true

    override fun kohiiCanStart() = true

    override fun setupRenderer(playback: Playback, controller: Any?) {
        if (controller is PlayerView) {
            controller.apply {
                this.useController = false
                // kohii has to be initialised before a dispatcher is made for the playback
                this.setControlDispatcher(activity.kohii.createControlDispatcher(playback))
            }
        }
    }
}
