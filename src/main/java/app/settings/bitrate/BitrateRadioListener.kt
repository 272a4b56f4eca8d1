/*
 * Converts a chosen bitrate radio button into a stream or recorder bitrate on the settings view
 * model, then rebinds the screen to it.
 */
package app.settings.bitrate

import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatRadioButton
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity

class BitrateRadioListener(private val settingsActivity: VideoSettingsActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, @IdRes checkedId: Int) {
        val activity = settingsActivity
        try {
            // Labels are whole megabits, so a label of 6 becomes 6000000. A label that is not a
            // number throws, and the catch leaves the bitrate unchanged.
            val selectedValue = group.findViewById<AppCompatRadioButton>(checkedId).text.toString()
            if (activity.args.type == BaseSettingsActivity.SetupMode.STREAM)
                activity.viewModel.setStreamBitrate(selectedValue.toInt() * 1000000)
            else activity.viewModel.setRecorderBitrate(selectedValue.toInt() * 1000000)
            activity.binding.bindViewModel(activity.viewModel)
        } catch (ignore: Exception) {
        }
    }
}
