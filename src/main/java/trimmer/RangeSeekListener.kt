/*
 * Turns range-bar thumb movements into the trimmer's trim window, writing straight into the
 * VideoTrimmer's shared fields. Each value change updates mStartPosition or mEndPosition,
 * recomputes mTimeVideo and redraws the time text, so those three agree after every change.
 * Holding or releasing a thumb also stops the trimmer's position updates.
 */
package trimmer

import android.view.View
import app.listeners3.RangeSeekBarListener
import tv.heyo.app.editor.view.RangeSeekBarView
import tv.heyo.app.editor.view.VideoTrimmer

/**
 * The range bar's thumbs (0 start, 1 end, in percent of the video) set the trimmer's start and end;
 * moving the start seeks the video there. Dragging pauses playback.
 */
class RangeSeekListener(private val trimmer: VideoTrimmer) : RangeSeekBarListener {
    /**
     * Removing INITIAL_VALUE messages before pausing stops the position updates, so the position
     * bar is not moved while a thumb is held.
     */
    override fun onStartTracking(seekBarView: RangeSeekBarView, index: Int, value: Float) {
        trimmer.mHandler.removeMessages(VideoTrimmer.INITIAL_VALUE)
        trimmer.binding.videoLoader.pause()
        trimmer.binding.iconVideoPlay.visibility = View.VISIBLE
    }

    override fun onValueChanged(seekBarView: RangeSeekBarView, index: Int, value: Float) {
        // Maps a percent to milliseconds: a 20000 ms video with a thumb at 25 gives 20000 * 25 /
        // 100 = 5000 ms.
        val position = trimmer.mDuration * value / 100L
        // Only the start thumb seeks, so the frame shown is the new first frame; the end thumb
        // leaves the video where it is.
        if (index == 0) {
            trimmer.mStartPosition = position
            trimmer.binding.videoLoader.seekTo(position.toInt())
        } else {
            trimmer.mEndPosition = position
        }
        // No ordering is enforced here, so the length is only as sensible as the bar keeps its
        // thumbs.
        trimmer.mTimeVideo = trimmer.mEndPosition - trimmer.mStartPosition
        trimmer.updateTimeText()
    }

    /**
     * Unlike onStartTracking, the play icon is left as it is.
     */
    override fun onStopTracking(seekBarView: RangeSeekBarView, index: Int, value: Float) {
        trimmer.mHandler.removeMessages(VideoTrimmer.INITIAL_VALUE)
        trimmer.binding.videoLoader.pause()
    }

    /**
     * A reset applies the thumb's value exactly as a drag would.
     */
    override fun onRangeReset(seekBarView: RangeSeekBarView, index: Int, value: Float) {
        onValueChanged(seekBarView, index, value)
    }
}
