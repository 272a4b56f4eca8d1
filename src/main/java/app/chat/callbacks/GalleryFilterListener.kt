/*
 * Routes radio group changes to one of two screens, chosen by kind. Kind 0 treats the target as
 * the glips gallery and maps each radio to a filter key. Any other kind treats the target as the
 * video settings activity. There the first option only hides the blocker, and the other three
 * apply a quality preset. Each preset sets 30 fps, sets stream or recorder bitrate and resolution
 * depending on the setup mode, rebinds the view model and rebuilds the bitrate options.
 */
package app.chat.callbacks

import android.widget.RadioGroup
import app.media3.hide
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity.SetupMode as RecorderSettingsMode
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity

/**
 * The target is cast without a check, so a kind that doesn't match the target's class throws
 * ClassCastException on the first change.
 */
class GalleryFilterListener(private val target: Any, private val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                val fragment = target as GlipsGalleryFragment
                // A gallery binding that is already null throws here; an id matching no radio
                // applies no filter.
                val binding = fragment.binding!!
                when (checkedId) {
                    binding.allRadio.id -> fragment.applyFilter("All")
                    binding.cloudRadio.id -> fragment.applyFilter("cloud")
                    binding.favoriteRadio.id -> fragment.applyFilter("favorite")
                    binding.localRadio.id -> fragment.applyFilter("local")
                }
            }
            else -> {
                val activity = target as VideoSettingsActivity
                val binding = activity.binding
                // The ids are tested in the order first, third, fourth, second; an id matching
                // none changes nothing.
                if (checkedId == binding.firstOption.id) {
                    binding.blocker.hide()
                } else if (checkedId == binding.thirdOption.id) {
                    // Preset: stream 2 Mbps at 360, or recording 4 Mbps at 480.
                    activity.setupBlocker()
                    activity.viewModel.setRecorderFps(30)
                    if (activity.args.type == RecorderSettingsMode.STREAM) {
                        activity.viewModel.setStreamBitrate(2000000)
                        activity.viewModel.setStreamResolution(360)
                    } else {
                        activity.viewModel.setRecorderBitrate(4000000)
                        activity.viewModel.setRecorderResolution(480)
                    }
                    // Rebinding after the setters refreshes the bound views with the new preset
                    // values before the bitrate options are rebuilt.
                    activity.binding.bindViewModel(activity.viewModel)
                    activity.setupBitrateOptions()
                } else if (checkedId == binding.fourthOption.id) {
                    // Preset: stream 4 Mbps at 480, or recording 8 Mbps at 720.
                    activity.setupBlocker()
                    activity.viewModel.setRecorderFps(30)
                    if (activity.args.type == RecorderSettingsMode.STREAM) {
                        activity.viewModel.setStreamBitrate(4000000)
                        activity.viewModel.setStreamResolution(480)
                    } else {
                        activity.viewModel.setRecorderBitrate(8000000)
                        activity.viewModel.setRecorderResolution(720)
                    }
                    activity.binding.bindViewModel(activity.viewModel)
                    activity.setupBitrateOptions()
                } else if (checkedId == binding.secondOption.id) {
                    // Highest preset: stream 6 Mbps at 720, or recording 12 Mbps at 720; the
                    // recording bitrate is double the stream bitrate, as in the other presets.
                    activity.setupBlocker()
                    activity.viewModel.setRecorderFps(30)
                    if (activity.args.type == RecorderSettingsMode.STREAM) {
                        activity.viewModel.setStreamBitrate(6000000)
                        activity.viewModel.setStreamResolution(720)
                    } else {
                        activity.viewModel.setRecorderBitrate(12000000)
                        activity.viewModel.setRecorderResolution(720)
                    }
                    activity.binding.bindViewModel(activity.viewModel)
                    activity.setupBitrateOptions()
                }
            }
        }
    }
}
