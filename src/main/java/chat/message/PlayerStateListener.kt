/*
 * When playback goes inactive, hides the holder's player view and shows its play icon. When
 * playback becomes active, registers the holder as a state listener on the playback.
 */
package chat.message

import app.media3.hide
import app.media3.show2
import kohii.v1.core.Playback as k_2

class PlayerStateListener(private val binding: MessageViewHolder3) :
    k_2.Callback {
    override fun onInActive(playback: k_2) {
        binding.binding.exoplayerView.hide()
        binding.binding.ivPlayIcon.show2()
    }

    override fun onActive(playback: k_2) {
        playback.addStateListener(binding)
    }
}
