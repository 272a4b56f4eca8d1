/*
 * Drives the earned-prize screen from player events. A progress bar follows buffering, and the
 * prize pager is revealed when playback ends or the player automatically restarts the same window,
 * as when repeating.
 */
package app.leaderboard.ui

import app.media3.hide
import app.media3.show2
import com.google.android.exoplayer2.Player
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity

class EarnedPrizePlayerListener(private val activity: EarnedPrizeActivity) : Player.Listener {

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // The pager is shown only for reason 0 (auto transition) when both positions carry the same window.
        if (reason == 0 && oldPosition.windowIndex == newPosition.windowIndex) {
            activity.showPrizePager()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // 2 is Player.STATE_BUFFERING; every other state hides the bar.
        if (playbackState == 2) {
            show2(activity.binding.progressBar)
        } else {
            hide(activity.binding.progressBar)
        }
        // 4 is Player.STATE_ENDED, so the pager also appears once the video finishes.
        if (playbackState == 4) {
            activity.showPrizePager()
        }
    }
}
