/*
 * On each tick, copies the player's duration and position into the player view and moves the seek
 * bar to progressPerMille of the two; errors and completion are ignored.
 */
package app.ui.callbacks

import app.ui.autocomplete.progressPerMille
import tv.heyo.app.feature.customview.VideoPlayerView

class PlaybackProgressSubscriber(
    private val player: VideoPlayerView
) : io.reactivex.rxjava3.observers.DisposableObserver<Long>() {

    override fun onComplete() {
        // no-op
    }

    override fun onError(e: Throwable) {
        // no-op
    }

    override fun onNext(tick: Long) {
        val duration = player.requireBinding().player.getDuration()
        val current = player.requireBinding().player.getCurrentPosition()
        // Only a positive duration and a non-negative position are stored, so null or zero
        // readings keep the last stored values.
        if (duration != null && duration > 0L) {
            player.videoDuration = duration
        }
        if (current != null && current >= 0L) {
            player.playbackPosition = current
        }
        val progress = progressPerMille(current, duration)
        // A result of -1 leaves the seek bar at its previous value.
        if (progress != -1) {
            player.requireBinding().seekBar.progress = progress
        }
    }
}
