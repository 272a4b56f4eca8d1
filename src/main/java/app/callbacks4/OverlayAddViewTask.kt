/*
 * When run, attaches the given FrameLayout to the overlay's WindowManager with the stored layout
 * params, whatever the variant.
 */
package app.callbacks4

import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import tv.heyo.app.creator.creator.ServiceOverlayUI

class OverlayAddViewTask(
    private val overlay: ServiceOverlayUI,
    layout: FrameLayout,
    private val params: WindowManager.LayoutParams,
    private val variant: Int
) : Runnable {

    private val viewGroup: ViewGroup = layout

    override fun run() {
        when (variant) {
            0 -> overlay.windowManager.addView(viewGroup, params)
            else -> overlay.windowManager.addView(viewGroup, params)
        }
    }
}
