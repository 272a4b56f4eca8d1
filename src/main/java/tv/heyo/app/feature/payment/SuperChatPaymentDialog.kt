/*
 * A bottom sheet that lets the user choose how to pay for a super chat message. It shows the group
 * title, the message text and the amount on two buttons. The sheet's content is built in
 * onCreateDialog, and the BottomSheetBehavior is taken from the container the dialog wraps around
 * that content. onStart then expands the sheet fully. Tapping a button reports the choice to the
 * caller-supplied paymentCallback as "paytm" or "razorpay", then dismisses the sheet.
 */
package tv.heyo.app.feature.payment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import uibinding.BottomSheetChoosePaymentMethodBinding

class SuperChatPaymentDialog(
    private val amount: Int,
    private val groupTitle: String,
    private val messageText: String,
    private val paymentCallback: (String) -> Unit
) : BottomSheetDialogFragment() {
    /**
     * Set in onCreateDialog and read with !! in onStart. This relies on DialogFragment creating
     * the dialog before starting it.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    private lateinit var binding: BottomSheetChoosePaymentMethodBinding

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = layoutInflater.inflate(R.layout.bottom_sheet_choose_payment_method, null, false)
        val root = view as LinearLayout
        // Each missing view throws NullPointerException naming its resource id, so
        // bottom_sheet_choose_payment_method must contain all four.
        val btnPaytm = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_paytm) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_paytm))
        val btnRazorpay = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_razorpay) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_razorpay))
        val textViewTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewTitle))
        val tvMessage = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvMessage) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMessage))
        binding = BottomSheetChoosePaymentMethodBinding(root, root, btnPaytm, btnRazorpay, textViewTitle, tvMessage)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // This must follow setContentView. Only then is the root inside the dialog's bottom-sheet
        // container, whose layout carries the behavior. BottomSheetBehavior.from throws
        // IllegalArgumentException if the view has none.
        behavior = BottomSheetBehavior.from(binding.root.parent as View)

        (binding.textViewTitle as TextView).text = getString(R.string.show_love_to, groupTitle)
        (binding.tvMessage as TextView).text = messageText
        // The amount is inserted into the label as a plain number. For example, 50 shows as "Send
        // 50 BTX ...".
        binding.btnPaytm.text = "Send $amount BTX using Acme Wallet"
        (binding.btnRazorpay as TextView).text = getString(R.string.pay_via_upi, "\u20b9$amount")

        // The callback runs before dismiss. Only these two clicks ever call paymentCallback, so
        // closing the sheet any other way reports no choice.
        binding.btnPaytm.setOnClickListener { paymentCallback("paytm"); dismiss() }
        binding.btnRazorpay.setOnClickListener { paymentCallback("razorpay"); dismiss() }

        // This call comes after the false setting above, so touches outside the sheet end up able
        // to cancel it. onCreateView applies the same true value again.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.run {
            setCanceledOnTouchOutside(true)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Without this the sheet would open at its peek height. Expanding shows both buttons at
        // once.
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
