/*
 * Applies the microphone slider to the label and stream state. The value shows as a truncated
 * percent, so 0.355 gives "35 %", and it is stored as micAudioVolume.
 */
package app.callbacks4

import android.widget.TextView
import app.media3.setLabelValueText
import com.google.android.material.slider.Slider
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ServiceOverlayUI

class MicSliderListener(
    private val label: TextView?,
    service: FloatingBubbleService
) : Slider.OnChangeListener {

    /**
     * The service is kept through its ServiceOverlayUI type.
     */
    private val overlay: ServiceOverlayUI = service

    override fun onValueChange(p0: Slider, p1: Float, fromUser: Boolean) {
        val percentage = "${(p1 * 100).toInt()} %"
        // Throws if the listener was built with a null label. After this assertion the label
        // counts as non-null for the icon update below.
        setLabelValueText(overlay.getString(R.string.record_microphone), percentage, label!!)

        val state = overlay.getStreamState()!!
        state.micAudioVolume = p1
        // The mute icon shows only at exactly 0.
        val icon = if (p1 == 0f) R.drawable.ic_record_mute else R.drawable.ic_mic__alt
        label.setCompoundDrawablesWithIntrinsicBounds(
            0, icon, 0, 0
        )
    }
}
