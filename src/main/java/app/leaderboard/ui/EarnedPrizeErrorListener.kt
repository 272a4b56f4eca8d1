/*
 * Reports any ExoPlayer playback error on the earned-prize screen as a toast with a fixed string.
 * The error itself is not inspected or logged.
 */
package app.leaderboard.ui

import app.callbacks7.showToast
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity

class EarnedPrizeErrorListener(private val activity: EarnedPrizeActivity) : ExoPlayerView.PlaybackErrorListener {

    override fun onPlaybackError(error: ExoPlaybackException) {
        activity.showToast(activity.getString(R.string.error_playing_video), 0)
    }
}
