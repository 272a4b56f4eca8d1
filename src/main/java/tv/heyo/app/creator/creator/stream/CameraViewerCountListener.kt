/*
 * Logs each total viewer count that StreamViewerManager delivers and shows it in the stream
 * screen's viewer count text.
 */
package tv.heyo.app.creator.creator.stream

import android.util.Log

class CameraViewerCountListener(private val activity: CameraStreamActivity) : StreamViewerManager.ViewerCountListener {
    override fun onViewerCountChanged(count: Int) {
        Log.w("Stream", "fetched viewer count: $count")
        activity.binding.tvStreamViewersCount.text = "$count"
    }
}
