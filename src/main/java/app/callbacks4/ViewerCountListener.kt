/*
 * Receives viewer-count updates, logs each count and writes it as "<count> <viewers>" into the
 * overlay's viewer-count text.
 */
package app.callbacks4

import android.util.Log
import android.widget.TextView
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.stream.StreamViewerManager

class ViewerCountListener(service: FloatingBubbleService) :
    StreamViewerManager.ViewerCountListener {

    /**
     * The service is kept as its ServiceOverlayUI supertype, which supplies streamManagerView and
     * getString.
     */
    val instance: ServiceOverlayUI = service

    override fun onViewerCountChanged(viewerCount: Int) {
        Log.d("Stream", "fetched viewer count: $viewerCount")

        // streamManagerView must be non-null whenever an update arrives, or the !! throws.
        instance.streamManagerView!!.findViewById<TextView>(R.id.tv_stream_viewers_count).text =
            viewerCount.toString() + " " + instance.getString(R.string.viewers)
    }
}
