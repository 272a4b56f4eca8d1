package trimmer

import android.media.MediaPlayer
import android.view.View
import tv.heyo.app.editor.view.VideoTrimmer

/** At the video's end the trimmer goes back to the trim start, ready to play again. */
class CompletionListener(private val trimmer: VideoTrimmer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        trimmer.mHandler.removeMessages(VideoTrimmer.INITIAL_VALUE)
        trimmer.isFinished = true
        trimmer.binding.iconVideoPlay.visibility = View.VISIBLE
        trimmer.binding.videoLoader.seekTo(trimmer.mStartPosition.toInt())
    }
}
