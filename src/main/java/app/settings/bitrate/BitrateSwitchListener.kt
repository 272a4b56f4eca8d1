/*
 * Requires premium to turn on the advanced-bitrate switch. Non-premium users have the switch reset
 * and the purchase screen opened. Otherwise the advanced controls and the warning fade in or out
 * over 200 ms. Turning the switch off pulls a bitrate above its limit back to a default, and then
 * the switch state is saved.
 */
package app.settings.bitrate

import android.widget.CompoundButton
import app.media4.UiUtils
import app.prefs.PrefStore
import app.prefs.UserPrefs
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity
import tv.heyo.app.glip.IntentLauncher

class BitrateSwitchListener(private val settingsActivity: VideoSettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val activity = settingsActivity
        if (isChecked && !UserPrefs.isPremium) {
            // Nothing is saved on this path, so the stored flag keeps its earlier value.
            activity.binding.checkBox.isChecked = false
            IntentLauncher.openBuyPremium(activity, "adanced_bitrate")
        } else {
            if (isChecked) {
                UiUtils.fadeIn(activity.binding.advanceBitrateContainer, 200)
                UiUtils.fadeIn(activity.binding.highBitrateWarningTxt, 200)
            } else {
                UiUtils.fadeOut(activity.binding.advanceBitrateContainer, 200)
                UiUtils.fadeOut(activity.binding.highBitrateWarningTxt, 200)
                if (settingsActivity.args.type == BaseSettingsActivity.SetupMode.STREAM) {
                    val bitrate = UserPrefs.StreamPrefs.streamBitrate
                    // For example, a stream bitrate of 8000000 exceeds 6000000 and becomes
                    // 4000000. The recorder uses a 12000000 limit and a default of 8000000.
                    if (bitrate > 6_000_000) {
                        settingsActivity.viewModel.setStreamBitrate(4_000_000)
                        settingsActivity.binding.bindViewModel(settingsActivity.viewModel)
                    }
                } else {
                    val bitrate = UserPrefs.RecorderPrefs.recorderBitrate
                    if (bitrate > 12_000_000) {
                        settingsActivity.viewModel.setRecorderBitrate(8_000_000)
                        settingsActivity.binding.bindViewModel(settingsActivity.viewModel)
                    }
                }
            }
            PrefStore.putValue(isChecked, "advance_bitrate_settings_shown")
        }
    }
}
