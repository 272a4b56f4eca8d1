/*
 * Ties a received message's video playback to its row: active playback gets the holder as a state
 * listener, and inactive playback hides the player and shows the play icon.
 */
package chat.message

import chat.message.MessageViewHolder2 as ReceivedMessageViewHolder
import app.media3.hide
import app.media3.show
import kohii.v1.core.Playback

class PlaybackListener(private val owner: ReceivedMessageViewHolder) : Playback.Callback {
    override fun onActive(playback: Playback) {
        playback.addStateListener(owner)
    }

    override fun onInActive(playback: Playback) {
        owner.binding.exoplayerView.hide()
        owner.binding.ivPlayIcon.show()
    }
}
