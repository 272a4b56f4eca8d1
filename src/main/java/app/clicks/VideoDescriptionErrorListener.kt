/*
 * Shows a toast with the error_playing_video string on the VideoDescriptionActivity whenever the
 * player reports an error, without inspecting the exception.
 */
package app.clicks

import app.callbacks7.showToast
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity

class VideoDescriptionErrorListener(val activity: VideoDescriptionActivity) : ExoPlayerView.PlaybackErrorListener {
    override fun onPlaybackError(e: ExoPlaybackException) {
        activity.showToast(activity.getString(R.string.error_playing_video), 0)
    }
}
