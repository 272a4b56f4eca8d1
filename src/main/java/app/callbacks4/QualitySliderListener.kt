package app.callbacks4

import android.widget.TextView
import app.media3.setLabelValueText
import com.google.android.material.slider.Slider
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.StreamRecorder

class QualitySliderListener(
    private val preset: Int,
    service: FloatingBubbleService,
    private val label: TextView?
) : Slider.OnChangeListener {

    private val overlay: ServiceOverlayUI = service

    /**
     * The slider value is an offset added to preset. At -4, presets 1, 2 and 4 use 0.5. At -2,
     * preset 1 uses 0.7 and preset 2 uses 1. For example, preset 5 at -2 gives 3.
     * Quality never falls below 0.5, the floor of the low label, so preset 3 at -4 gives 0.5.
     */
    override fun onValueChange(p0: Slider, p1: Float, fromUser: Boolean) {
        val value = maxOf(preset.plus(p1), 0.5f)
        val quality = when (p1) {
            -4f -> {
                if (preset == 1 || preset == 2 || preset == 4) 0.5f else value
            }

            -2f -> {
                if (preset == 1) 0.7f
                else if (preset == 2) 1f
                else value
            }

            else -> {
                value
            }
        }
        // Values below 1 keep their fraction ("0.7 Mb"). Larger ones are truncated, so 1.5 shows
        // "1 Mb".
        val percentage = if (quality < 1) "$quality Mb" else "${quality.toInt()} Mb"
        setLabelValueText(overlay.getString(R.string.quality), percentage, label!!)

        val recorder = overlay.getStreamState()!! as StreamRecorder
        // Converts Mb to bits per second: 0.7 becomes 700000.
        val bitrate = (quality * 1000000).toInt()
        recorder.bitrate = bitrate
        val controller = recorder.bitrateController
        if (controller != null) {
            // Both bounds sit 2 Mbit above the new bitrate and the running counters restart
            controller.upperBound = 2000000 + bitrate
            controller.currentUpperBound = controller.upperBound
            controller.sampleCount = 0
            controller.sampleSum = 0
        }
        recorder.applyBitrate(bitrate)
        // Runs after applyBitrate, so lastBitrate holds the value just applied.
        recorder.lastBitrate = recorder.bitrate
    }
}
