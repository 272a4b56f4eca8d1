/*
 * Shows audio recorder settings in a bottom sheet. onCreateView inflates pref_audio_settings
 * through BindingUtils, makes the RecorderSettingsViewModel the binding's listener and this
 * fragment its lifecycle owner, and returns the root. onViewCreated makes the icon dismiss the
 * sheet. The binding field is non-null only from onCreateView until onDestroyView clears it, so
 * the `!!` uses depend on that order.
 */
package tv.heyo.app.feature.glipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.BindingUtils
import glip.gg.R
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import app.ui.binding.SettingsBaseBinding2
import app.ui.publish.RecorderSettingsViewModel

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class AudioSettingsFragment : BottomSheetDialogFragment() {
    private var binding: SettingsBaseBinding2? = null
    // Resolved from the hosting activity's store, with this fragment's extras and scope
    private val viewModel: RecorderSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Using the host activity's store means any other user of the same store resolves the same
        // instance instead of one owned by the fragment. The lazy uses no synchronization, so it
        // should be read only from the main thread, as onCreateView does.
        val viewModelStore = requireActivity().viewModelStore
        resolveViewModel(
            RecorderSettingsViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = (BindingUtils.inflate(
            layoutInflater, R.layout.pref_audio_settings, container, false, null
        ) as SettingsBaseBinding2).apply {
            listener = viewModel
            lifecycleOwner = this@AudioSettingsFragment
        }
        // Safe calls are used because the dialog or its window may be absent when this runs.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held until the
        // fragment itself goes away.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView has set the binding, so the `!!` holds here.
        binding!!.iconView.setOnClickListener {
            dismiss()
        }
    }
}
