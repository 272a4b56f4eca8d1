/*
 * Opens the overlay's confirm dialog on one of two views, chosen by variant.
 */
package app.callbacks4

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemBinding
import glip.gg.R
import tv.heyo.app.creator.creator.ServiceOverlayUI

class OverlayClickListener(
    private val overlay: ServiceOverlayUI,
    private val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // Throws if panelBinding is null, and the cast fails if the item root is not a
                // ConstraintLayout.
                overlay.setupConfirmDialog((overlay.panelBinding!!.item as ItemBinding).root as ConstraintLayout)
            }

            else -> {
                // Any other variant anchors the dialog on the end-stream view inside the stream
                // manager view, which must not be null.
                val endView = overlay.streamManagerView!!.findViewById<View>(R.id.end_stream_view)
                overlay.setupConfirmDialog(endView)
            }
        }
    }
}
