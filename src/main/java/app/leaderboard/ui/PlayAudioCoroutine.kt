package app.leaderboard.ui

import tv.heyo.app.feature.leaderboard.views.SpinWheelActivity

/**
 * While the sound plays it jumps back to the start; otherwise it starts playback.
 */
internal fun SpinWheelActivity.playAudioCoroutine() {
    if (mediaPlayer.isPlaying()) {
        mediaPlayer.seekTo(0)
    } else {
        mediaPlayer.start()
    }
}
