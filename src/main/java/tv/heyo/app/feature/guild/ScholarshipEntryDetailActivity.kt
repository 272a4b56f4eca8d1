/*
 * Runs a two-step scholarship entry form: step one collects name, age and country, and step two
 * collects a phone number and a YouTube video link before a ScholarshipRequest is sent through
 * GuildViewModel.sendScholarship. The flags inFlow and firstStepDone record which step is showing.
 * showFirstStep and the proceed button change those flags, updateCheckpoints draws them as icons
 * and progress, and onBackPressed reads them to step back instead of leaving. populateCountry
 * fills the dial code and country label and attaches the observer that shows the success view or a
 * failure toast.
 */
package tv.heyo.app.feature.guild

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.guild.sendScholarship
import com.cyderen.base.data.models.ScholarshipRequest
import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.cyderen.base.data.models.Country
import app.ui.autocomplete.CountryLookup
import app.ui.binding.ScholarshipEntryBinding
import events.EventBus as Wave
import glip.gg.R
import app.guild.GuildViewModel
import java.util.Locale
import app.chat.callbacks.CallbackObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import app.click.UiEventObserver
import app.media3.hide
import app.media3.show

class ScholarshipEntryDetailActivity : BaseActivity() {
    val viewModel: GuildViewModel by viewModel()
    var selectedCountry: Country? = null
    lateinit var binding: ScholarshipEntryBinding
    /**
     * Set true by showFirstStep and by moving to step two; updateCheckpoints and onBackPressed do
     * nothing for step changes while it is false.
     */
    var inFlow = false
    /**
     * False while step one is showing and true on step two; it chooses which validations the
     * proceed button runs and where back goes.
     */
    var firstStepDone = false
    /**
     * Once true, back leaves the screen even from step two.
     */
    var successShown = false

    /**
     * Requires a leading + and then 7 to 16 digits, each digit but the last optionally followed by
     * one space; for example "+919876543210" has 12 digits and matches.
     */
    val phonePattern = "^\\+(?:[0-9] ?){6,15}[0-9]$"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assembled by hand from this inflated tree; some views are looked up only
        // to check that they exist and are not kept in the binding.
        val view = layoutInflater.inflate(R.layout.activity_scholarship_entry_detail, null, false)

        // Every view of the layout must be present, otherwise inflation fails
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById<android.view.View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val age = requireView(R.id.age) as EditText
        requireView(R.id.axie_logo) as AppCompatImageView
        val backButton = requireView(R.id.bt_back) as AppCompatImageView
        val proceedButton = requireView(R.id.btn_proceed) as TextView
        requireView(R.id.checkpoint_container) as ConstraintLayout
        val checkpointOne = requireView(R.id.checkpoint_one) as AppCompatImageView
        val checkpointTwo = requireView(R.id.checkpoint_two) as AppCompatImageView
        val code = requireView(R.id.code) as TextView
        val country = requireView(R.id.country) as TextView
        val headline = requireView(R.id.headline) as AppCompatTextView
        val inputContainerOne = requireView(R.id.input_container_one) as LinearLayout
        val inputContainerTwo = requireView(R.id.input_container_two) as LinearLayout
        val name = requireView(R.id.name) as EditText
        val progressBar = requireView(R.id.onboarding_progress_bar) as ProgressBar
        val phoneNumber = requireView(R.id.phone_number) as EditText
        requireView(R.id.subTitle) as AppCompatTextView
        val successView = requireView(R.id.success_view) as LinearLayout
        requireView(R.id.title) as AppCompatTextView
        val videoLink = requireView(R.id.video_link) as EditText

        binding = ScholarshipEntryBinding(
            view as ConstraintLayout,
            age,
            backButton,
            proceedButton,
            checkpointOne,
            checkpointTwo,
            code,
            country,
            headline,
            inputContainerOne,
            inputContainerTwo,
            name,
            progressBar,
            phoneNumber,
            successView,
            videoLink
        )

        setContentView(binding.root)
        AnalyticsManager.logEvent("opened_scholarship_entry")

        binding.backButton.setOnClickListener {
            finish()
        }

        showFirstStep()

        binding.country.setOnClickListener {
            // Request code 10 tags the result from the picker, which also posts the chosen country
            // on event bus key 7.
            startActivityForResult(Intent(this, SelectCountryActivity::class.java), 10)
        }

        binding.code.setOnClickListener {
            // The dial-code label opens the picker only once some country has been set.
            if (selectedCountry != null) {
                startActivityForResult(Intent(this, SelectCountryActivity::class.java), 10)
            }
        }

        if (selectedCountry == null) {
            // Falls back to the country whose code is "IN"; if the lookup returns null,
            // populateCountry leaves both labels and the send-result observer unset.
            selectedCountry = CountryLookup.findCountryByCode(Locale("en", "IN").country)
        }

        populateCountry()

        Wave.subscribe(
            7,
            this,
            UiEventObserver(this, 3)
        )
        binding.proceedButton.setOnClickListener {
            if (firstStepDone) {
                // Step two checks all five fields again before sending; the phone number sent is
                // the dial-code text joined to the digits, e.g. "+91" + "9876543210".
                if (isNameValid() && isAgeValid() && isCountrySelected() && isPhoneValid() && isVideoLinkValid()) {
                    lifecycleScope.launch { viewModel.sendScholarship(ScholarshipRequest(
                        name = binding.name.text.toString(),
                        age = binding.age.text.toString(),
                        country = selectedCountry!!.name,
                        phoneNumber = binding.code.text.toString() + binding.phoneNumber.text.toString(),
                        videolink = binding.videoLink.text.toString()
                    )) }
                }
            } else {
                // Step one checks only its own three fields, then marks step two and swaps the
                // input containers.
                if (isNameValid() && isAgeValid() && isCountrySelected()) {
                    this.inFlow = true
                    this.firstStepDone = true

                    updateCheckpoints()

                    binding.inputContainerOne.hide()
                    binding.inputContainerTwo.show()
                }
            }
        }
    }

    fun showFirstStep() {
        // Starts an animated transition so that the container swap below is animated rather than
        // applied instantly.
        TransitionManager.beginDelayedTransition(binding.root, null)

        this.inFlow = true
        this.firstStepDone = false

        updateCheckpoints()

        binding.headline.text = getString(R.string.glip_sc_slide_one_title)

        binding.inputContainerOne.show()
        binding.inputContainerTwo.hide()

        binding.proceedButton.text = getString(R.string.next_step)
    }

    /**
     * Step one sets progress 0, with checkpoint one done and checkpoint two not done; step two
     * sets progress 100 and marks checkpoint two done; outside the flow nothing changes.
     */
    fun updateCheckpoints() = if (this.inFlow) {
        if (!this.firstStepDone) {
            binding.progressBar.progress = 0
            binding.checkpointOne.setImageResource(R.drawable.ic_checkpoint_done)
            binding.checkpointTwo.setImageResource(R.drawable.ic_checkpoint_not_done)
        } else {
            // showing second step.
            binding.progressBar.progress = 100
            this.firstStepDone = true
            binding.checkpointTwo.setImageResource(R.drawable.ic_checkpoint_done)
        }
    } else {
    }

    fun isNameValid(): Boolean = binding.name.text.toString().isNotEmpty()
    fun isAgeValid(): Boolean {
        val age = binding.age.text.toString().trim()
        // The isNotEmpty check is needed because isDigitsOnly returns true for an empty string.
        if (age.isNotEmpty() && TextUtils.isDigitsOnly(age)) {
            // toLongOrNull gives null for digit strings too long for a Long, which is treated as
            // invalid; the accepted range is inclusive, so "13" and "40" pass but "12" fails.
            age.toLongOrNull()?.let {
                return it in 13L..40L
            } ?: return false
        }
        return false
    }

    fun isVideoLinkValid(): Boolean {
        val link = binding.videoLink.text.toString()

        if (link.isEmpty()) return false

        if (!URLUtil.isValidUrl(link)) return false

        val pattern = Regex("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+")

        if (link.isNotEmpty() && pattern.matches(link))
            return true

        return false
    }

    fun isPhoneValid(): Boolean {
        val code = binding.code.text.toString()
        val phone = binding.phoneNumber.text.toString().trim()

        // Only a trimmed, non-empty, digits-only number reaches the combined checks, and all three
        // checks must accept the joined string.
        if (phone.isNotEmpty() && TextUtils.isDigitsOnly(phone)) {
            val phoneNumber = "${code}${phone}"
            return Regex(phonePattern).matches(phoneNumber) &&
                    Patterns.PHONE.matcher(phoneNumber).matches() &&
                    PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)
        }

        return false
    }

    fun isCountrySelected(): Boolean = binding.country.text.toString().isNotEmpty()


    fun populateCountry() {
        if (selectedCountry != null) {
            // The dial code is shown with a leading "+", which isPhoneValid relies on to match
            // phonePattern.
            binding.code.text = "+${selectedCountry!!.phoneCode}"
            binding.country.text = selectedCountry!!.name
            // The sendResult observer is attached only here, so it exists only if a country was
            // set when this ran.
            viewModel.sendResult.observe(this, CallbackObserver(2) {
                // GuildViewModel posts true once the entry is sent, false otherwise.
                if (it == true) {
                    showSuccess()
                } else {
                    Toast.makeText(
                        this@ScholarshipEntryDetailActivity,
                        "Scholarship entry failed, please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
    }

    fun showSuccess() {
        successShown = true
        binding.successView.show()
    }

    override fun onBackPressed() {
        // Leaves the screen from step one or after success; from step two it returns to step one;
        // in any other state back does nothing.
        if ((this.inFlow && !this.firstStepDone) || successShown)
            super.onBackPressed()
        else if (this.inFlow && this.firstStepDone) {
            showFirstStep()
        }
    }

    override fun onDestroy() {
        // Logs before super.onDestroy so the leave event is recorded however the screen closes.
        AnalyticsManager.logEvent("left_scholarship_entry")
        super.onDestroy()
    }
}
