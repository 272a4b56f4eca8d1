/*
 * A bottom sheet that asks for a phone number, puts the country dial code in front of it and
 * passes the full number to onPhoneNumberSubmitted once it matches phoneRegex. The starting
 * country comes from the network country ISO, or from the default locale when that is empty,
 * through CountryLookup. Tapping the code opens SelectCountryActivity, and the chosen country
 * comes back through an EventBus subscription that redraws the code. The binding exists only
 * between onCreateView and onDestroyView, and every listener reads it through binding!!.
 */
package tv.heyo.app.feature.btx

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AddPhoneNumberDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyderen.base.data.models.Country
import app.ui.autocomplete.CountryLookup
import events.EventBus
import glip.gg.R
import java.util.Locale

class AddPhoneNumberDialog : BottomSheetDialogFragment() {
    var binding: AddPhoneNumberDialogBinding? = null
    /**
     * A plus sign, then 6 to 15 digits that may each be followed by one space, then a final digit,
     * so 7 to 16 digits in all. For example "+44" + "7700 900123" passes, while two spaces in a
     * row or a dash fail.
     */
    val phoneRegex = "^\\+(?:[0-9] ?){6,15}[0-9]$"
    /**
     * If a caller sets this before the view is created, the country detection in onViewCreated is
     * skipped.
     */
    var country: Country? = null
    var onPhoneNumberSubmitted: ((String?) -> Unit)? = null

    /**
     * Writes "+phoneCode" into the code view, for example "+91". A null country leaves the view's
     * text as it was.
     */
    fun showCountryCode() {
        country?.let { selected ->
            binding!!.code.text = "+${selected.phoneCode}"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = layoutInflater.inflate(R.layout.add_phone_number_dialog, container, false)

        // Fails at once with the resource name when the inflated layout lacks a view that the
        // binding needs.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnAdd = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_add) as TextView?
            ?: missingView(R.id.btn_add)
        val cancel = ViewBindings.findChildViewById<android.view.View>(view, R.id.cancel) as TextView?
            ?: missingView(R.id.cancel)
        val code = ViewBindings.findChildViewById<android.view.View>(view, R.id.code) as TextView?
            ?: missingView(R.id.code)
        val cross = ViewBindings.findChildViewById<android.view.View>(view, R.id.cross) as ImageView?
            ?: missingView(R.id.cross)
        val line = ViewBindings.findChildViewById<android.view.View>(view, R.id.line) as ImageView?
            ?: missingView(R.id.line)
        val phoneNumber = ViewBindings.findChildViewById<android.view.View>(view, R.id.phone_number) as EditText?
            ?: missingView(R.id.phone_number)
        // Required by the layout, but not kept in the binding
        ViewBindings.findChildViewById<android.view.View>(view, R.id.phone_number_layout) as LinearLayout?
            ?: missingView(R.id.phone_number_layout)
        ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
            ?: missingView(R.id.title)

        binding = AddPhoneNumberDialogBinding(
            view as ConstraintLayout, btnAdd, cancel, code, cross, line, phoneNumber
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        // Back presses and taps outside the sheet do not close it, so only the cross, cancel or a
        // valid number dismisses it.
        isCancelable = false
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so that the fragment holds none of them after its view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.logEvent("open_add_phone_dialog", null)

        if (country == null) {
            val telephonyManager =
                requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var countryCode: String? = telephonyManager.networkCountryIso
            // The network ISO can be null or empty, for example with no network, so the locale's
            // country is used instead.
            if (countryCode.isNullOrEmpty()) {
                countryCode = Locale.getDefault().country
            }
            // The lookup may give null, and then showCountryCode leaves the code view untouched.
            country = CountryLookup.findCountryByCode(countryCode!!)
        }
        showCountryCode()

        // The payload is cast to Country, so anything else published here throws. The handler then
        // redraws the code.
        EventBus.subscribe(7, this) { selected: Any? ->
            country = selected as Country
            showCountryCode()
        }

        binding!!.code.setOnClickListener {
            // The picked country does not come back as an activity result. It arrives through the
            // EventBus subscription above.
            startActivity(android.content.Intent(requireContext(), tv.heyo.app.feature.guild.SelectCountryActivity::class.java))
        }

        binding!!.cross.setOnClickListener { dismiss() }

        binding!!.cancel.setOnClickListener { dismiss() }

        binding!!.btnAdd.setOnClickListener {
            // The dial code text and the typed digits are joined with no separator, and the regex
            // check runs on the result.
            val number = binding!!.code.text.toString() + binding!!.phoneNumber.text.toString()
            // On a mismatch nothing happens: no message is shown and the sheet stays open.
            if (Regex(phoneRegex).matches(number)) {
                onPhoneNumberSubmitted?.invoke(number)
                dismiss()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
