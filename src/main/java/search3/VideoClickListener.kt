/*
 * Passes the video at the stored position, with that position, to the adapter's
 * videoClickListener; a null list or item fires nothing.
 */
package search3

import android.view.View

class VideoClickListener(
    private val adapter: VideoAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val adapter = adapter
        val position = position
        adapter.currentList?.get(position)?.let {
            adapter.videoClickListener.invoke(it, position)
        }
    }
}
