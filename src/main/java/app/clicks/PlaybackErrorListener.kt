/*
 * Handles any ExoPlayer playback error on the wallet video task screen by showing the
 * error-playing-video toast; the exception itself is neither logged nor rethrown.
 */
package app.clicks

import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import app.callbacks7.showToast
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity

class PlaybackErrorListener(val activity: WalletCreateVideoTaskActivity):ExoPlayerView.PlaybackErrorListener {
    override fun onPlaybackError(exoPlaybackException: ExoPlaybackException) {
        activity.showToast(activity.getString(R.string.error_playing_video), 0)
    }
}
