package trimmer

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import tv.heyo.app.editor.view.VideoTrimmer

/** A tap on the trimmer's video toggles playback; a finished video plays again from the trim start. */
class GestureListener(private val trimmer: VideoTrimmer) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val binding = trimmer.binding
        if (binding.videoLoader.isPlaying) {
            binding.iconVideoPlay.visibility = View.VISIBLE
            trimmer.mHandler.removeMessages(VideoTrimmer.INITIAL_VALUE)
            binding.videoLoader.pause()
        } else {
            binding.iconVideoPlay.visibility = View.GONE
            if (trimmer.isFinished) {
                trimmer.isFinished = false
                binding.videoLoader.seekTo(trimmer.mStartPosition.toInt())
            }
            // The handler polls the position every 10 ms while the video plays.
            trimmer.mHandler.sendEmptyMessage(VideoTrimmer.INITIAL_VALUE)
            binding.videoLoader.start()
        }
        return true
    }
}
