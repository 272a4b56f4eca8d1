/*
 * Shows the activity's video error toast whenever the player reports a playback error; the
 * exception's details are not used.
 */
package app.chat.callbacks

import app.callbacks7.showToast
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity

class PortraitVideoErrorListener(val activity: CreatePortraitVideoActivity) :
    ExoPlayerView.PlaybackErrorListener {
    override fun onPlaybackError(exoPlaybackException: ExoPlaybackException) {
        activity.showToast(activity.getString(R.string.error_playing_video), 0)
    }
}
