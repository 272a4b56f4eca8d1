/*
 * Turns player events for one story into holder callbacks. Buffering reports loading as true, and
 * every other playback state reports false. The first rendered frame reports the clip duration
 * with the adapter position.
 */
package app.chat.emoji

import com.google.android.exoplayer2.Player
import com.cyderen.heyocam.player.ExoPlayerView

class StoryPlayerListener(
    val holder: StoryViewHolder,
    val playerView: ExoPlayerView
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_BUFFERING) {
            holder.onLoadingChanged(true, holder.bindingAdapterPosition)
        } else {
            holder.onLoadingChanged(false, holder.bindingAdapterPosition)
        }
    }

    override fun onRenderedFirstFrame() {
        // Falls back to 15 seconds while no player is attached
        holder.onRenderFirstFrame(playerView.player?.duration ?: 15 * 1000L, holder.bindingAdapterPosition)
    }
}
