/*
 * Shows a bottom sheet with the user's GC balance, an optional buy button and a list of earn
 * banners. On view creation it logs an open event, wires the close and buy buttons and attaches
 * the banner adapter. It then binds cached GC info at once, or fetches it on an IO coroutine and
 * binds it on Main. The binding exists only from onCreateView to onDestroyView, and the adapter
 * must be set before bindGcInfo runs, because bindGcInfo writes to it.
 */
package tv.heyo.app.glip

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsManager
import app.ui.binding.GCBalanceDialogFragmentBinding as JobItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.faq2.EarnAdapter
import app.clicks.ActionHandler
import app.feed.callbacks.ViewClickDispatcher
import app.media3.hide
import app.media3.show
import app.selvedex.ui.GcBalanceSheetListener
import app.selvedex.ui.GcManager
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.UserPrefs
import app.leaderboard.prizes.PrizesViewModel
import tv.heyo.app.glip.models.GcInfoResponse
import app.media4.UiUtils

class GCBalanceDialogFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every !! use assumes a call inside
     * that window.
     */
    private var binding: JobItemBinding? = null
    private lateinit var gcEarnAdapter: EarnAdapter

    private val gCBalanceDialogFragment: PrizesViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The listener is attached before the dialog is returned, so it is in place for the first
        // show.
        dialog.setOnShowListener(GcBalanceSheetListener())

        return dialog
    }

    /**
     * The balance text comes from UserPrefs, not from gcInfo, and the progress bar is hidden
     * whatever gcInfo contains.
     */
    private fun bindGcInfo(gcInfo: GcInfoResponse) {
        // The buy button is only offered when there are products and billing is ready
        if(gcInfo.playProducts?.isNotEmpty() == true && GcManager.billingClient?.isReady() == true)
            binding!!.buyGcBtn.show()

        binding!!.progressBar.hide()
        binding!!.gcBalance.text = UserPrefs.getGcBalance().toString()
        // Null or empty banners leave the adapter's current items untouched.
        if(gcInfo.banners?.isNotEmpty() == true) {
            gcEarnAdapter.items= gcInfo.banners!!
            gcEarnAdapter.notifyDataSetChanged()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        binding = JobItemBinding.inflate(layoutInflater, container, false)

        // A null dialog or window skips the background change.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.logEvent("gc_info_dialog_open", null)

        binding!!.cross.setOnClickListener {
            dismiss()
        }
        binding!!.buyGcBtn.setOnClickListener(ViewClickDispatcher(this, 5))

        // A tapped banner opens its deeplink.
        gcEarnAdapter=EarnAdapter(ActionHandler(this, 1))

        binding!!.recyclerView.adapter=gcEarnAdapter

        // Cached info skips both the spinner and the fetch.
        if(GcManager.cachedGcInfo!=null)
            bindGcInfo(GcManager.cachedGcInfo!!)

        else {
            binding!!.progressBar.show()
            lifecycleScope
                .launch(Dispatchers.IO + UiUtils.exceptionHandler) {
                    val gcInfo = GcManager.getGcInfo()
                    // A null result binds nothing, so the progress bar stays visible.
                    if (gcInfo != null) {
                        // Binding moves to Main because bindGcInfo updates views.
                        launch(Dispatchers.Main) { bindGcInfo(gcInfo) }
                    }
                }

        }
    }

    companion object {
        const val  INITIAL_STATE = 0

    }
}
