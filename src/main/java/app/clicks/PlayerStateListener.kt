/*
 * Tracks ExoPlayer events for the wallet task video. It shows the progress bar while buffering,
 * and once ready it reveals the comment player and hides the bar. A watch completion is reported
 * both when playback ends and when an automatic transition keeps the same window index.
 */
package app.clicks

import android.view.View
import app.media3.hide
import app.media3.show2
import com.google.android.exoplayer2.Player
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import com.google.android.exoplayer2.video.VideoSize

class PlayerStateListener(val activity: WalletCreateVideoTaskActivity) : Player.Listener {
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Reason 0 is an automatic transition; the same position means the video looped
        if (reason == 0 &&
            oldPosition.windowIndex == newPosition.windowIndex
        ) {
            WalletCreateVideoTaskActivity.trackVideoWatchComplete(activity)
        }
    }

    // 2: buffering, 3: ready, 4: ended
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            2 -> activity.binding.progressBar.show2()
            3 -> {
                activity.binding.playerViewComment.visibility = View.VISIBLE
                activity.binding.progressBar.hide()
            }
        }
        // State 4 changes no views, and idle (state 1) is ignored entirely.
        if (state == 4) {
            WalletCreateVideoTaskActivity.trackVideoWatchComplete(activity)
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }


}
