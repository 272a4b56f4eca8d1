/*
 * Runnable that updates the connection status. Above threshold it tints the start drawable green
 * and shows "stable" with the formatted value; otherwise it tints red and shows "slow". A value
 * equal to threshold counts as slow.
 */
package app.callbacks4

import android.graphics.Color
import android.widget.TextView
import app.media4.UiUtils
import glip.gg.R
import tv.heyo.app.creator.creator.ServiceOverlayUI

class StreamStatusUpdater(val value: Int, val threshold: Int, val statusView: TextView?,
                          val service: ServiceOverlayUI
) : Runnable {
    override fun run() {
        if (value > threshold) {
            // compoundDrawables has four slots, and index 0 is the start/left drawable, which may
            // be null; in that case nothing is tinted.
            statusView?.compoundDrawables?.get(0)?.setTint(Color.parseColor("#4BB34B"))
            statusView?.text =
                service.getString(R.string.stable) + ", " + UiUtils.formatBitrate(value)
        } else {
            statusView?.compoundDrawables?.get(0)?.setTint(Color.parseColor("#FF6060"))
            statusView?.text =
                service.getString(R.string.slow) + ", " + UiUtils.formatBitrate(value)
        }
    }
}
