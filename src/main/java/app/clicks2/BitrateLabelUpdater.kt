/*
 * Runnable that refreshes the stream status label from one bitrate sample: above the threshold it
 * tints the label's left drawable with one color and writes the stable text, otherwise the other
 * color and the slow text, each followed by the formatted bitrate. It touches views, so it must
 * run on the main thread.
 */
package app.clicks2

import android.graphics.Color
import app.media4.UiUtils
import glip.gg.R
import tv.heyo.app.creator.creator.stream.CameraStreamActivity

class BitrateLabelUpdater(
    private val bitrate: Int,
    private val threshold: Int,
    private val activity: CameraStreamActivity
) : Runnable {
    override fun run() {
        // Strictly greater, so a bitrate equal to the threshold shows as slow.
        if (bitrate > threshold) {
            val stableColor = Color.parseColor("#4BB34B")
            // Index 0 is the left compound drawable, which may be null, hence the safe call.
            val drawable = activity.binding.streamStatusText.compoundDrawables[0]
            drawable?.setTint(stableColor)
            activity.binding.streamStatusText.text =
                "${activity.getString(R.string.stable)}, ${UiUtils.formatBitrate(bitrate)}"
        } else {
            val unstableColor = Color.parseColor("#FF6060")
            val drawable = activity.binding.streamStatusText.compoundDrawables[0]
            drawable?.setTint(unstableColor)
            activity.binding.streamStatusText.text =
                "${activity.getString(R.string.slow)}, ${UiUtils.formatBitrate(bitrate)}"
        }
    }
}
