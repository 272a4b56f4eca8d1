package trimmer

import android.media.MediaPlayer
import tv.heyo.app.editor.view.VideoTrimmer

/** Reports a player error to the trimmer's callback. */
class ErrorListener(private val trimmer: VideoTrimmer) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        trimmer.mListCallBack?.onError("Something went wrong reason : $what")
        return false
    }
}
