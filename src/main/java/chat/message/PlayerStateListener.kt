package chat.message

import app.media3.hide
import app.media3.show2
import kohii.v1.core.k_2

class PlayerStateListener(private val binding: WalletConnectBinding) :
    k_2.b_2 {
    /**
     * Playback moving to this state swaps the player view for the play icon.
     */
    override fun e(playback: k_2) {
        binding.binding.exoplayerView.hide()
        binding.binding.ivPlayIcon.show2()
    }

    override fun f(playback: k_2) {
        playback.A(binding)
    }
}
