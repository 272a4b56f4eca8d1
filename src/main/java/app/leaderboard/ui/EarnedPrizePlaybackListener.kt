package app.leaderboard.ui

import com.google.android.exoplayer2.ui.PlayerView
import kohii.v1.core.k_2
import player.ControlDispatchers
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity

class EarnedPrizePlaybackListener(private val activity: EarnedPrizeActivity) : k_2.d_2 {

    /**
     * Both a() and b() always return true, whatever the playback.
     */
    override fun a() = true

    override fun b() = true

    override fun c(playback: k_2, controller: Any?) {
        // Controllers that are not a PlayerView are left untouched.
        if (controller is PlayerView) {
            controller.apply {
                // The built-in controls are turned off, and playback control goes through the
                // dispatcher.
                this.useController = false
                // kohii has to be initialised before a dispatcher is made for the playback
                activity.kohii
                this.setControlDispatcher(ControlDispatchers.createControlDispatcher(playback))
            }
        }
    }
}
