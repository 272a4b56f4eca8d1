/*
 * Forwards any playback error to the holder's onPlayError with its current adapter position,
 * dropping the error itself.
 */
package app.chat.emoji

import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView

class StoryErrorListener(val holder: StoryViewHolder) : ExoPlayerView.PlaybackErrorListener {
    override fun onPlaybackError(error: ExoPlaybackException) {
        holder.onPlayError(holder.bindingAdapterPosition)
    }
}
