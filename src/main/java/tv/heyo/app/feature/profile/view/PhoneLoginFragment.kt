/*
 * Runs a phone-number login screen. On the first view creation it opens Google's phone-number hint
 * picker and fills the number field from the chosen credential. It also shows a country's dialing
 * code and name. Countries come from the activity-scoped LoginViewModel, whose fetch starts in
 * onCreate, and the first list entry becomes the shown country. Picks arriving on EventBus 7 move
 * that country to the front of the list and also set it directly. The binding exists only between
 * onCreateView and onDestroyView, so the observers and callbacks that touch it need a live view.
 */
package tv.heyo.app.feature.profile.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.cyderen.base.data.models.Country
import app.ui.autocomplete.CountryLookup
import events.EventBus
import glip.gg.R
import glip.gg.databinding.PhoneLoginFragmentBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import tv.heyo.app.ui.login.LoginViewModel
import app.media3.FragmentTransactionQueue
import app.media3.hide
import app.media3.show
import java.util.Locale

class PhoneLoginFragment : Fragment() {

    companion object {
        /**
         * Position in the country list taken as the shown country; since picks are moved to the
         * front, index 0 is the latest pick once one is made.
         */
        const val DEFAULT_INDEX = 0
    }

    private var _binding: PhoneLoginFragmentBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because _binding is null then.
     */
    internal val binding get() = _binding!!
    private val viewModel: LoginViewModel by activityViewModel()
    /**
     * Kept on the fragment rather than the view, so the last choice survives the view being
     * rebuilt after returning from the country list.
     */
    internal var country: Country? =  null
    /**
     * Not reset in onDestroyView, so the picker opens at most once per fragment instance, not on
     * every view rebuild.
     */
    private var hintShown = false
    private val hintRequestCode = 1
    /** The contacts-permission callback asked for last: PermissionHelper holds it weakly, so this screen keeps it. */
    internal var permissionCallback: PermissionCallback? = null

    /**
     * The number reaches OtpFragment through its arguments under the key "phone".
     */
    fun openOtpScreen(phone: String) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = OtpFragment()
        fragment.arguments = Bundle().apply { putString("phone", phone) }
        FragmentTransactionQueue.enqueue(R.id.container, fragment, fragmentManager, "OtpFragment", true)
    }

    internal fun showCountry() {
        // A null country leaves both fields showing whatever they held before.
        country?.let {
            binding.code.text = "+${it.phoneCode}"
            binding.country.text = it.name
        }
    }

    /**
     * Both outcomes continue to the OTP screen with the same number; denial also clears
     * UserPrefs.sessionFlag and unchecks syncContacts.
     */
    class PermissionCallback(
        private val fragment: PhoneLoginFragment,
        private val phone: String
    ) : PermissionHelper.PermissionCallback {
        override fun onPermissionDenied(mCustomPermission: Array<out String>?) {
            UserPrefs.sessionFlag = false
            fragment.binding.syncContacts.isChecked = false
            fragment.openOtpScreen(phone)
        }

        override fun onPermissionGranted(mCustomPermission: Array<out String>) {
            fragment.openOtpScreen(phone)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled pickers are ignored.
        if (requestCode == hintRequestCode && resultCode == Activity.RESULT_OK) {
            var phone = _binding?.phone
            // With the code field showing "+1" (two characters), an id of "+15550001111" becomes
            // "5550001111"; a missing credential sets null.
            val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
            // The hinted number includes the dialing code shown in the code field
            phone?.setText(credential?.id?.substring(binding.code.text.length))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appScope = viewModel
        // Runs in viewModelScope, so the fetch is not cancelled when this fragment goes away.
        appScope.viewModelScope.launch {
            appScope.fetchCountries()
        }
        // A country picked in the list (SelectCountryFragment, which replaces this view) comes first when the view is back.
        EventBus.observe(7, this) { picked -> (picked as? Country)?.let { viewModel.countries.value = listOf(it) + viewModel.countries.value.orEmpty().minus(it) } }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PhoneLoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references after the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hintShown.not()) {
            val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
            val credentialPicker = Credentials.getClient(requireActivity())
            val intentSender = credentialPicker.getHintPickerIntent(hintRequest).intentSender
            // If no activity can handle the picker, the screen goes on without a hint and, as
            // hintShown is still set, does not try again.
            try {
                startIntentSenderForResult(
                    intentSender, hintRequestCode, null, 0, 0, 0,
                    null
                )
            } catch (e: ActivityNotFoundException) {
            }
            hintShown = true
        }
        // Falls back to the "IN" country only when nothing has been chosen yet.
        country = country ?: CountryLookup.findCountryByCode(Locale("en", "IN").country)
        showCountry()
        val callback = object : EventBus.Observer {
            override fun update(version: Int, data: Any?) {
                // A payload that is not a Country sets country to null, which showCountry then
                // leaves off screen.
                val country = data as? Country
                this@PhoneLoginFragment.country = country
                showCountry()
            }

        }
        // Tied to the view lifecycle, so it stops with the view, unlike the onCreate observer that
        // lasts for the fragment.
        EventBus.observe(7, viewLifecycleOwner, callback)
        // The number is checked and, with the session flag set, contacts permission is asked
        // before the OTP screen opens (ClickHandler 22).
        binding.next.setOnClickListener(app.click2.ClickHandler(this, 22))
        // Null means countries are still loading. A list replaces the shown country with its first
        // entry, overriding the locale fallback. An empty list only hides the progress view.
        viewModel.countries.observe(viewLifecycleOwner) { result ->
            if (result == null) {
                binding.progressView.show()
            } else {
                result.getOrNull(DEFAULT_INDEX)?.let {
                    country = it
                    showCountry()
                }
                binding.progressView.hide()
            }
        }
        // Both open the country list (SelectCountryFragment), which posts the pick on EventBus 7.
        binding.country.setOnClickListener(app.click.ClickDispatcher(this, 21))
        binding.code.setOnClickListener(app.click.ClickHandler(this, 19))
        binding.syncContacts.hide()
        // Lets links inside the terms subtitle text receive taps.
        binding.labelLoginTermsSubtitle.movementMethod = LinkMovementMethod.getInstance()
    }
}
