/*
 * Shows the recorder settings bottom sheet, bound to a RecorderSettingsViewModel scoped to the
 * host activity so the selected tab is shared with it. On open it switches the tab to "Live" when
 * the saved recorder type is anything else, then observes the tab. When the tab holds a type other
 * than the saved one, that type is written to UserPrefs and the sheet closes.
 */
package tv.heyo.app.ui.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import analytics.AnalyticsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ImageButtonBinding as FragmentLiveClipSettingsBinding
import app.prefs.UserPrefs
import app.ui.publish.RecorderSettingsViewModel

class BraleVexSettingsFragment : BottomSheetDialogFragment() {
    private val viewModel: RecorderSettingsViewModel by activityViewModels()
    private lateinit var binding: FragmentLiveClipSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLiveClipSettingsBinding.inflate(inflater, container, false)
        // Giving the binding the view's lifecycle owner lets layout expressions observe the view
        // model's LiveData and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("live_clip_recorder_settings")
        if (UserPrefs.RecorderPrefs.getRecorderType() != "Live") {
            viewModel.setRecorderTab("Live")
            // setRecorderTab posts the tab, so without this the observer first gets the old type
            // and closes the sheet.
            viewModel.recorderTabLive.value = "Live"
        }

        viewModel.recorderTabLive.observe(viewLifecycleOwner, { type ->
            val recorderType = type ?: return@observe
            // A null value is ignored, and a type equal to the saved one leaves the sheet open.
            // Any other type is saved first, so the preference is already updated when dismiss
            // runs.
            if (recorderType != UserPrefs.RecorderPrefs.getRecorderType()) {
                UserPrefs.RecorderPrefs.setRecorderType(recorderType)
                dismiss()
            }
        })
    }
}
