/*
 * Seeks the fragment's media player to the stored position; SeekOnLoadHandler posts it.
 */
package app.editor.video

import tv.heyo.app.ui.editor.VideoEditFragment

class SeekRunnable(
    private val fragment: VideoEditFragment,
    private val positionMs: Long,
) : Runnable {

    override fun run() {
        fragment.mediaPlayer.seekTo(positionMs)
    }
}
