package trimmer

import android.media.MediaPlayer
import tv.heyo.app.editor.view.VideoTrimmer

/** Once the video is loaded: the whole video is selected and the time text shows the range. */
class PreparedListener(private val trimmer: VideoTrimmer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        trimmer.mDuration = trimmer.binding.videoLoader.duration.toFloat()
        trimmer.mStartPosition = 0f
        trimmer.mEndPosition = trimmer.mDuration
        trimmer.mTimeVideo = trimmer.mDuration
        trimmer.binding.timeLineBar.setThumbValue(0, 0f)
        trimmer.binding.timeLineBar.setThumbValue(1, 100f)
        trimmer.binding.videoLoader.seekTo(0)
        trimmer.updateTimeText()
        trimmer.mProgressListener?.onAction()
    }
}
