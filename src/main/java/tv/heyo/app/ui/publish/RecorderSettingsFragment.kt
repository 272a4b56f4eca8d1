/*
 * Shows the recorder settings, bound to RecorderSettingsViewModel, and starts the screen recorder
 * from them. View-model tab changes relabel the start button and show or hide the advanced bitrate
 * option. startRecording logs the chosen prefs and asks for runtime permissions. It then asks for
 * overlay permission (request 333) and, unless RecorderController already holds capture data, for
 * screen-capture consent (request 111). Activity results go to RecorderController, and EventBus
 * channel 9, subscribed in onViewCreated, is released in onDestroyView.
 */
package tv.heyo.app.ui.publish

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.AnalyticsManager
import app.ui.binding.RecorderSettingsBaseBinding as RecorderSettingsBinding
import app.ui.publish.FragmentLambda
import events.EventBus
import glip.gg.BuildConfig
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import app.ui.publish.RecorderSettingsViewModel
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController

class RecorderSettingsFragment : Fragment() {

    /**
     * Resolved through Koin and also handed to the layout in onCreateView, so layout bindings and
     * this fragment share one view model.
     */
    internal val viewModel by viewModel<RecorderSettingsViewModel>()

    private lateinit var binding: RecorderSettingsBinding

    /**
     * Read only in onStart: when set and usage access is found granted on return, the permission
     * is saved and the view model switches from recorder to stream.
     */
    internal var awaitingOverlayPermission = false

    /**
     * Only "Replay" and "Standard" change anything; any other tab string leaves the button and
     * bitrate flag untouched. If the bubble service is running and the saved recorder type equals
     * the tab, the button reads apply instead of start.
     */
    internal fun updateModeButton(tab: String) {
        when (tab) {
            "Replay" -> {
                if (FloatingBubbleService.isServiceRunning(requireContext())
                    && UserPrefs.RecorderPrefs.recorderType == tab
                ) {
                    binding.startRecorderButton.text = getString(R.string.apply_recorder_settings)
                } else {
                    binding.startRecorderButton.text = getString(R.string.start_replay_recorder)
                }
                // Replay always shows the advanced bitrate option, while Standard hides it below.
                viewModel.advancedBitrateShown.value = true
            }
            "Standard" -> {
                if (FloatingBubbleService.isServiceRunning(requireContext())
                    && UserPrefs.RecorderPrefs.recorderType == tab
                ) {
                    binding.startRecorderButton.text = getString(R.string.apply_recorder_settings)
                } else {
                    binding.startRecorderButton.text = getString(R.string.start_standard_recorder)
                }
                viewModel.advancedBitrateShown.value = false
            }
        }
    }

    internal fun startRecording() {
            AnalyticsManager.logEventWithCategory(
                "start_recording_click",
                "recorder",
                mapOf(
                    "recorder_fps" to UserPrefs.RecorderPrefs.recorderFps.toString(),
                    "recorder_length" to UserPrefs.RecorderPrefs.recorderLength.toString(),
                    "recorder_resolution" to UserPrefs.RecorderPrefs.recorderResolution.toString(),
                    "record_audio" to UserPrefs.RecorderPrefs.isRecordAudio.toString(),
                    "recorder_quality" to UserPrefs.RecorderPrefs.recorderQuality.toString(),
                    "recorder_orientation" to UserPrefs.RecorderPrefs.recorderOrientation.toString(),
                    "recorder_shake_save" to UserPrefs.RecorderPrefs.isRecorderShakeSave.toString()
                )
            )
            // The button is relabelled and settingsChanged cleared before any permission result
            // arrives, so a later denial still leaves the apply label.
            binding.startRecorderButton.text = getString(R.string.apply_recorder_settings)
        viewModel.settingsChanged.value = false
        PermissionHelper.requestPermissions(
            requireActivity(),
            PermissionHelper.getRequiredPermissions(),
            object : PermissionHelper.PermissionCallback {
                override fun onPermissionGranted(mCustomPermission: Array<String>) {
                    // Checked only after the runtime permissions are granted; if overlay
                    // permission is missing, the settings screen opens and nothing is recorded in
                    // this call.
                    if (!Settings.canDrawOverlays(requireContext())) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + requireActivity().packageName)
                        )
                        // 333: overlay permission request
                        startActivityForResult(intent, 333)
                    } else {
                        // Capture state is reset before either branch, whether consent is
                        // requested or held data is reused.
                        RecorderController.InstanceHolder.instance.resetCaptureState()
                        // Held intent data lets recording start without asking for consent again;
                        // otherwise the consent result for request 111 reaches RecorderController
                        // through onActivityResult.
                        if (RecorderController.recorderIntentData == null) {
                            val mProjectionManager = requireActivity().applicationContext
                                .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                            val intent = mProjectionManager.createScreenCaptureIntent()
                            // 111: screen capture request
                            startActivityForResult(intent, 111)
                        } else {
                            RecorderController.startRecording(activity)
                        }
                    }
                }

                // A denial is only logged, under the single label "storage_audio" whatever was
                // refused.
                override fun onPermissionDenied(permissions: Array<String>) {
                    AnalyticsManager.logEventWithCategory(
                        "recorder_permission_failure",
                        "recorder",
                        mapOf("permission" to "storage_audio")
                    )
                }

            })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code, 333 and 111 alike, is forwarded without filtering, leaving
        // RecorderController to tell them apart.
        RecorderController.InstanceHolder.instance.handleCaptureResult(
            requestCode,
            resultCode,
            data,
            requireActivity()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?):View? {
        binding = RecorderSettingsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        PermissionHelper.clearReferences()
        super.onDestroyView()
        // Pairs with the subscribe call in onViewCreated so the channel 9 handler does not outlive
        // the view.
        EventBus.unsubscribe(9)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A permission result carrying 333 reruns the whole startRecording chain, which re-checks
        // every permission before recording.
        if (requestCode == 333) {
            startRecording()
        }
    }

    override fun onStart() {
        super.onStart()
        // Any exception here is printed and swallowed so onStart always completes.
        try {
            if (awaitingOverlayPermission && PermissionHelper.isUsageAccessGranted(requireActivity())) {
                UserPrefs.UsagePrefs.setUsagePermissionGiven()
                viewModel.recorderEnabled.postValue(false)
                viewModel.streamEnabled.postValue(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved "Live" type is shown as the Replay tab, as updateModeButton handles only Replay
        // and Standard.
        if (UserPrefs.RecorderPrefs.recorderType == "Live") {
            viewModel.setRecorderTab("Replay")
        }

        AnalyticsManager.trackScreenVisited("recorder_settings")

        // On true, Replay shows advanced bitrate and other types show it only in debug builds;
        // false changes nothing.
        viewModel.recorderEnabledLive.observe(viewLifecycleOwner) { live ->
            if (live) {
                if (UserPrefs.RecorderPrefs.recorderType != "Replay") {
                    viewModel.advancedBitrateShown.value = BuildConfig.DEBUG
                } else {
                    viewModel.advancedBitrateShown.value = true
                }
            }
        }

        viewModel.recorderTab.observe(viewLifecycleOwner) {
            // A null tab is skipped rather than passed on.
            updateModeButton(it ?: return@observe)
        }

        // Back and capture clicks arrive as view ids through selectedTab.
        viewModel.selectedTab.observe(viewLifecycleOwner) { FragmentLambda(this, 0).invoke(it) }

        // Event 9 forces the Replay tab and the apply label while the view exists.
        EventBus.subscribe(9, viewLifecycleOwner) {
            viewModel.setRecorderTab("Replay")
            binding.startRecorderButton.text = getString(R.string.apply_recorder_settings)
        }
    }

    companion object{
        const val INITIAL_MODE = 0
    }
}
