/*
 * Shows a fragment toast with the error_playing_video string whenever the player reports an error
 * for a W2EVideoTaskFragment.
 */
package app.clicks

import app.callbacks7.showFragmentToast
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment

class W2EVideoTaskErrorListener(val fragment: W2EVideoTaskFragment) : ExoPlayerView.PlaybackErrorListener {
    override fun onPlaybackError(e: ExoPlaybackException) {
        fragment.showFragmentToast(fragment.getString(R.string.error_playing_video))
    }
}
