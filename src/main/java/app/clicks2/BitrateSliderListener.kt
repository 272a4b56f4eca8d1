/*
 * Turns a bitrate slider move into a new live stream bitrate. The slider value is an offset in
 * megabits added to the quality level, and a few low steps are swapped for fixed values. The
 * result updates the label, the activity's bitrate fields and the controller's bounds, then is
 * sent to the encoder.
 */
package app.clicks2

import android.widget.TextView
import app.media3.setLabelValueText
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import glip.gg.R
import tv.heyo.app.creator.creator.stream.CameraStreamActivity

class BitrateSliderListener(
    private val qualityLevel: Int,
    private val activity: CameraStreamActivity
) :
    BaseOnChangeListener<Slider> {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Example: quality level 6 with value -2 gives 4 Mb.
        var megabits = qualityLevel + value

        // The lowest slider steps map to fixed low bitrates for some quality levels
        if (value == -4f) {
            if (qualityLevel == 1 || qualityLevel == 2 || qualityLevel == 4) {
                megabits = 0.5f
            }
        } else if (value == -2f) {
            if (qualityLevel == 1) {
                megabits = 0.7f
            }
            if (qualityLevel == 2) {
                megabits = 1f
            }
        }

        // Values under 1 keep their decimals (0.5 Mb); larger ones are truncated, so 2.5 shows as
        // 2 Mb.
        val bitrateLabel = if (megabits < 1f) {
            "$megabits Mb"
        } else {
            "${megabits.toInt()} Mb"
        }
        val qualityLabel = activity.getString(R.string.quality)
        val bitrateText = activity.binding.streamSettings.findViewById<TextView>(R.id.bitrate_text)
        setLabelValueText(qualityLabel, bitrateLabel, bitrateText)

        // Megabits to bits per second: 0.7 gives 700000.
        activity.bitrate = (megabits * 1_000_000).toInt()
        // The ceiling is reset to 2 Mb above the new target and the running sample totals are
        // cleared, so earlier samples no longer count.
        activity.bitrateController?.let {
            it.upperBound = activity.bitrate + 2_000_000
            it.currentUpperBound = it.upperBound
            it.sampleCount = 0
            it.sampleSum = 0
        }

        activity.streamController.setVideoBitrateOnFly(activity.bitrate)
        activity.currentBitrate = activity.bitrate
    }
}
