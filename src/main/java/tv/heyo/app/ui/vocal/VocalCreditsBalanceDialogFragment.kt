/*
 * Shows a bottom sheet with the user's stored vocal credit balance. onCreateDialog attaches a show
 * listener to the dialog. onCreateView inflates the layout and resolves each required child view
 * into a MessageActionsBinding held in _binding. onViewCreated then reads that binding to wire the
 * close and buy buttons and fill in the balance. The binding exists only between onCreateView and
 * onDestroyView, so the non-null assertions in onViewCreated depend on that call order.
 */
package tv.heyo.app.ui.vocal

import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import analytics.AnalyticsManager
import app.callbacks7.gone
import app.prefs.UserPrefs
import app.ui.binding.MessageActionsBinding
import app.vocal.call.BalanceSheetShowListener
import app.vocal.call.VocalViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VocalCreditsBalanceDialogFragment: BottomSheetDialogFragment()  {

    companion object{
        /**
         * Shown in place of a zero balance, so a zero reads as "0" rather than the float form
         * "0.0".
         */
        private const val DEFAULT_INT = 0
    }
    /**
     * Set only after every required view is found in onCreateView, and cleared in onDestroyView;
     * the !! uses in onViewCreated rely on it being set by then.
     */
    private var _binding: MessageActionsBinding? = null

    private val vocalViewModel : VocalViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is returned, so it is in place for the first
        // show.
        dialog.setOnShowListener(BalanceSheetShowListener())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.vocal_credit_balance_dialog_layout, container,false)
        // Remembers which view was looked up last, for the error message
        var missingId = R.id.buy_credit_btn
        // Each lookup is nested inside the previous one's null check, so the first missing view
        // stops the chain and leaves its id in missingId for the exception at the end.
        val buyCreditBtn = ViewBindings.findChildViewById<View>(view, R.id.buy_credit_btn) as LinearLayout?
        if (buyCreditBtn != null) {
            missingId = R.id.buy_credit_progress_bar
            val buyCreditProgressBar = ViewBindings.findChildViewById<View>(view, R.id.buy_credit_progress_bar) as ProgressBar?
            if (buyCreditProgressBar != null) {
                missingId = R.id.buy_credit_text
                val buyCreditText = ViewBindings.findChildViewById<View>(view, R.id.buy_credit_text) as TextView?
                if (buyCreditText != null) {
                    missingId = R.id.call_credit_balance
                    val callCreditBalance = ViewBindings.findChildViewById<View>(view, R.id.call_credit_balance) as TextView?
                    if (callCreditBalance != null) {
                        missingId = R.id.cross
                        val cross = ViewBindings.findChildViewById<View>(view, R.id.cross) as ImageView?
                        if (cross != null) {
                            missingId = R.id.line
                            val line = ViewBindings.findChildViewById<View>(view, R.id.line) as ImageView?
                            if (line != null) {
                                missingId = R.id.progress_bar
                                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
                                if (progressBar != null) {
                                    missingId = R.id.title
                                    val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                    if (title != null) {
                                        _binding = MessageActionsBinding(
                                            view as ConstraintLayout,
                                            buyCreditBtn,
                                            buyCreditProgressBar,
                                            buyCreditText,
                                            callCreditBalance,
                                            cross,
                                            line,
                                            progressBar,
                                            title
                                        )
                                        // For a dialog fragment, onCreateDialog has already run by
                                        // this point, so the dialog normally exists; the safe
                                        // calls skip this step if the dialog or its window is
                                        // null.
                                        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
                                        return _binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into
        // its resource name, so the crash message names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.logEvent("vocal_balance_info_dialog_open", null)
        // dismissAllowingStateLoss lets the close button work even after the fragment's state has
        // been saved, where plain dismiss would throw.
        _binding!!.cross.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The inner progress bar is hidden at once, because the balance is read synchronously from
        // prefs and is not loaded.
        _binding!!.progressBar.gone()
        val balance = UserPrefs.VocalPrefs.getVocalCreditBalance()
        // Exact float comparison, so only a stored 0.0f takes the first branch: 0.0f shows "0",
        // 12.5f shows "12.5" and 3f shows "3.0".
        if(balance == 0.0f){
            _binding!!.callCreditBalance.text = DEFAULT_INT.toString()
        }else{
            _binding!!.callCreditBalance.text = balance.toString()
        }
        _binding!!.buyCreditBtn.setOnClickListener {
            dismiss()
        }


    }
}
