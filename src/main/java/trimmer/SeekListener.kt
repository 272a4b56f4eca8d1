/*
 * Lets the user scrub the trimmer's video with a position bar. Touching the bar pauses playback
 * and stops the position updates. Each progress change goes through the trimmer's clampProgress,
 * and only on release does the video seek. The position listeners are told at both the start and
 * the end of a drag.
 */
package trimmer

import android.view.View
import android.widget.SeekBar
import tv.heyo.app.editor.view.VideoTrimmer

/** The position bar (0 to 1000): dragging pauses the video and seeks it to the bar's position. */
class SeekListener(private val trimmer: VideoTrimmer) : SeekBar.OnSeekBarChangeListener {
    /**
     * Clamping is delegated to the trimmer with fromUser, so progress set in code can be told
     * apart from a drag.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        trimmer.clampProgress(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        trimmer.mHandler.removeMessages(VideoTrimmer.INITIAL_VALUE)
        trimmer.binding.videoLoader.pause()
        trimmer.binding.iconVideoPlay.visibility = View.VISIBLE
        // Both tracking callbacks pass false to notifyPositionListeners.
        trimmer.notifyPositionListeners(false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        trimmer.mHandler.removeMessages(VideoTrimmer.INITIAL_VALUE)
        trimmer.binding.videoLoader.pause()
        trimmer.binding.iconVideoPlay.visibility = View.VISIBLE
        // Maps progress to milliseconds: with a 20000 ms video, progress 250 gives 20000 * 250 /
        // 1000 = 5000 ms.
        val position = (trimmer.mDuration * seekBar.progress / 1000L).toInt()
        trimmer.binding.videoLoader.seekTo(position)
        trimmer.notifyPositionListeners(false)
    }
}
