/*
 * Ignores the reported duration and posts a SeekRunnable to the UI thread; a fragment without an
 * activity skips the seek.
 */
package app.editor.video

import tv.heyo.app.ui.editor.VideoEditFragment

class SeekOnLoadHandler(
    private val fragment: VideoEditFragment,
    private val positionMs: Long,
) : (Long?) -> Unit {

    override fun invoke(durationMs: Long?) {
        fragment.activity?.runOnUiThread(
            SeekRunnable(fragment = fragment, positionMs = positionMs)
        )
    }
}
