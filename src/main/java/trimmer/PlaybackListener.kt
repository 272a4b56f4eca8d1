package trimmer

import app.listeners3.FloatRangeListener
import tv.heyo.app.editor.view.VideoTrimmer

/** The trimmer's first position listener: moves its position bar and stops playback at the trim end. */
class PlaybackListener(private val trimmer: VideoTrimmer) : FloatRangeListener {
    override fun onRangeChanged(minRange: Float, maxRange: Float) {
        trimmer.onTrimPositionChanged(minRange)
    }
}
