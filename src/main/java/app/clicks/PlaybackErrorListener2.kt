/*
 * Shows an error toast on the home fragment for any playback failure; the exception is not
 * inspected, so every error gives the same message.
 */
package app.clicks

import app.callbacks7.showFragmentToast
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2

class PlaybackErrorListener2(private val fragment: W2EHomeFragmentV2) :
    ExoPlayerView.PlaybackErrorListener {

    override fun onPlaybackError(playbackException: ExoPlaybackException) {
        fragment.showFragmentToast(fragment.getString(R.string.error_playing_video))
    }
}
