/*
 * Provides a no-argument supplier whose kind selects both the expected receiver type and the work
 * done. Most kinds read the Parcelable stored under the "args" intent extra and cast it to that
 * screen's argument class. Others build Koin parameters, read fragment arguments, or trigger an
 * action on the receiver. The receiver is cast unchecked, so a kind paired with the wrong receiver
 * throws ClassCastException, and a missing extra throws NullPointerException from !!.
 */
package app.chat.callbacks

import android.graphics.Color
import android.os.Parcelable
import app.media3.RecordingLimits
import app.montage.AnalysisController
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.VideoTrimActivity
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.glipping.RecordingLimiterFragment
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.wallet.WalletConnectActivity

class SwitchSupplier(
    val receiver: Any,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {

        0 -> {
            with(receiver as GroupFollowerListActivity) {
                intent.getParcelableExtra<Parcelable>("args")!! as GroupFollowerListActivity.GroupFollowerListArgs
            }
        }

        1 -> {
            with(receiver as GroupSettingsActivity) {
                intent.getParcelableExtra<Parcelable>("args")!! as GroupSettingsActivity.GroupArgs
            }
        }

        2 -> {
            with(receiver as VideoTrimActivity) {
                intent.getParcelableExtra<Parcelable>("args")!! as VideoTrimActivity.VideoTrimArgs
            }
        }

        // Records the ad unlock with the fragment's context before opening the chooser.
        // requireContext throws if the fragment is not attached, and the supplier returns whatever
        // openChooser returns.
        3 -> {
            with(receiver as RecordingLimiterFragment) {
                RecordingLimits.recordAdUnlock(requireContext())
                openChooser()
            }
        }

        4 -> {
            with(receiver as MobileGlippingConfigActivity) {
                intent.getParcelableExtra<Parcelable>("args")!! as MobileGlippingConfigActivity.MobileGlippingConfigArgs
            }
        }

        5 -> {
            with(receiver as BaseSettingsActivity) {
                intent.getParcelableExtra<Parcelable>("args")!! as BaseSettingsActivity.RecorderSettingsArgs
            }
        }

        // Builds Koin injection parameters from the literal "normal" followed by the profile's
        // user id, in that order.
        6 -> {
            with(receiver as ProfileFragment) {
                parametersOf("normal", profileArgs.userId)
            }
        }

        // Reads ProfileArgs from the fragment's arguments rather than from an intent. A null
        // result throws.
        7 -> {
            with(receiver as ProfileFragmentV8) {
                getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            }
        }

        8 -> {
            with(receiver as L2EVideoQuizActivity) {
                intent.getParcelableExtra<Parcelable>("args")!! as L2EVideoQuizActivity.L2ETaskArgs
            }
        }

        9 -> {
            with(receiver as WalletCreateVideoTaskActivity) {
                intent.getParcelableExtra<Parcelable>("args")!! as WalletCreateVideoTaskActivity.TaskArgs
            }
        }

        10 -> {
            with(receiver as AnalysisController) {
                setWaveformColor(Color.BLUE)
            }
        }

        else -> {
            with(receiver as WalletConnectActivity) {
                refreshConnections()
            }
        }
    }
}
