/*
 * Shows a bottom sheet when the recording limit is reached, offering either premium or a rewarded
 * ad. onCreateView binds four child views into a PanelBinding, with the premium layout as
 * centerPane and the watch-ad layout as footer, and throws a NullPointerException naming the first
 * missing view. onViewCreated wires those two layouts. openChooser opens the glipping chooser with
 * the "recording_limiter" source and then dismisses the sheet. The binding lives only between
 * onCreateView and onDestroyView.
 */
package tv.heyo.app.feature.glipping

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.click.ModuleSupplier
import app.media3.AdsHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.PanelBinding
import glip.gg.R
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.glip.IntentLauncher

/** Recording limit reached dialog  */
class RecordingLimiterFragment : BottomSheetDialogFragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView, and onViewCreated reads it
     * with !!.
     */
    var binding: PanelBinding? = null

    fun openChooser() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // chooser is opened only after this check passes.
        if (isFragmentActive(this)) {
            // The chooser gets the default type, with the same "recording_limiter" source that the
            // premium button uses.
            val type = GlipperChooserType.TYPE_DEFAULT
            IntentLauncher.showGlippingChooser(
                requireActivity() as AppCompatActivity,
                GlippingChooserFragment.GlippingChooserArgs(
                    "recording_limiter",
                    null,
                    type
                )
            )
            // The sheet closes once the chooser has been requested.
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_recording_limit_reached, container, false)
        // id tracks the view being looked up, so the exception below names the first missing one.
        var id = R.id.indicator1
        // The indicator is kept as a plain View, with no cast.
        val indicator = ViewBindings.findChildViewById<android.view.View>(view, R.id.indicator1)
        if (indicator != null) {
            id = R.id.premium_layout
            val premiumLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.premium_layout) as LinearLayout?
            if (premiumLayout != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as AppCompatTextView?
                if (title != null) {
                    id = R.id.view_watch_ad_unlock_recording
                    val watchAdLayout =
                        ViewBindings.findChildViewById<android.view.View>(view, R.id.view_watch_ad_unlock_recording) as LinearLayout?
                    if (watchAdLayout != null) {
                        // With this argument order, premiumLayout becomes centerPane and the
                        // watch-ad layout becomes footer. onViewCreated casts both back to
                        // LinearLayout.
                        binding = PanelBinding(view as LinearLayout, indicator, premiumLayout, title, watchAdLayout, 1)

                        // The background is applied only when both the dialog and its window
                        // exist.
                        if (dialog != null && dialog!!.window != null) {
                            dialog!!.window!!.setBackgroundDrawableResource(R.drawable.translucent_50bg)
                        }
                        return binding!!.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding
        // destroyed views.
        binding = null
    }

    /**
     * This runs after onCreateView has set the binding. A tap on the premium layout opens the
     * purchase screen and dismisses the sheet. A tap on the watch-ad layout does nothing unless
     * AdsHelper.rewardedAd is loaded. Otherwise it shows the ad with a callback that invokes
     * ModuleSupplier(this, 4).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.centerPane as LinearLayout).setOnClickListener { IntentLauncher.openBuyPremium(requireContext(), "recording_limiter"); dismiss() }

        (binding!!.footer as LinearLayout).setOnClickListener {
            // The unlock follows a rewarded ad that was shown; with none loaded the limit stays.
            if (AdsHelper.rewardedAd != null) AdsHelper.showRewardedAd(requireActivity()) { ModuleSupplier(this, 4)() }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
