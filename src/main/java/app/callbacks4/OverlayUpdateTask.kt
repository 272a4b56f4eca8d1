/*
 * Switches between the control panel and the chat overlay, telling StreamChatManager which of the
 * two is visible.
 */
package app.callbacks4

import android.view.View
import analytics.AnalyticsManager
import app.media3.hide
import app.media3.show
import app.stream.chat.StreamChatManager
import glip.gg.R
import tv.heyo.app.creator.creator.ServiceOverlayUI

class OverlayUpdateTask(
    private val overlay: ServiceOverlayUI,
    private val variant: Int
) : () -> Unit {

    override operator fun invoke() {
        when (variant) {
            0 -> {
                // Every step in this branch uses a safe call, so any missing view is skipped.
                overlay.panelBinding?.hintText?.hide()
                overlay.panelBinding?.root?.show()
                overlay.streamManagerView?.findViewById<View>(R.id.stream_overlay_container)?.hide()
                StreamChatManager.setOverlayVisible(false)
                overlay.binding?.bubbleRoot?.hide()
            }

            else -> {
                // Unlike variant 0, this branch asserts the binding and throws if it is null.
                overlay.binding!!.bubbleRoot.hide()
                StreamChatManager.setOverlayVisible(true)
                // A missing stream state does not stop the event.
                val state = overlay.getStreamState()
                // The recorder type is null when there is no stream state; it is then sent as an empty string.
                AnalyticsManager.logEventWithCategory("stream_show_overlay", "stream", mapOf("recorder_type" to (state?.recorderType ?: "")))
            }
        }
    }
}
