/*
 * Shows the recorder's new width and height in a text view by posting a SizeTextUpdater to the
 * main thread on every resize.
 */
package tv.heyo.app.creator.creator

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import recording.SizeTextUpdater

class BubbleProgressListener(
        private val textView: TextView?,
        service: FloatingBubbleService
) : StreamRecorder.SizeListener {
    private val overlayService: ServiceOverlayUI = service

    override fun onResize(width: Int, height: Int) {
        // Without a status view there is nothing to update.
        val textView = textView ?: return
        // Android views may only be changed on the main thread, so the update is posted there
        // instead of running in the caller's thread.
        Handler(Looper.getMainLooper()).post(
                SizeTextUpdater(
                        width,
                        height,
                        textView,
                        overlayService
                )
        )
    }

}
