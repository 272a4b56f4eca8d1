/*
 * Turns a tap on a row's menu icon into an OnMenuClicked event carrying the row position, the icon
 * view and its video.
 */
package app.feed

import android.view.View

class MenuClickListener(
        private val adapter: VideoAdapter,
        private val position: Int,
        private val holder: VideoViewHolder2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with (adapter) {
            onItemEvent.invoke(VideoListEvent.OnMenuClicked(position, holder.binding.ivPlus, getItem(position)!!))
        }
    }
}
