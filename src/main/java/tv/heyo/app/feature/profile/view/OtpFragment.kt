/*
 * Runs phone-number verification with Firebase PhoneAuthProvider. On start it requests an SMS code
 * for the number in the navigation args. The callbacks store the verification id and resend token,
 * reveal the OTP box and start a 30-second resend countdown. A code that is typed in, passed to
 * onResult or triggered by event 8 becomes a credential for the activity-scoped LoginViewModel,
 * whose results hide the progress bar. The binding exists only between onCreateView and
 * onDestroyView, so the verification callbacks check it for null before touching views.
 */
package tv.heyo.app.feature.profile.view

import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.OtpFragmentBinding
import events.EventBus
import glip.gg.R
import app.media3.logException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.profile.ui.OtpFailureListener
import app.profile.ui.OtpFragmentArgs
import service.AppService
import tv.heyo.app.HeyoApplication
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.login.LoginViewModel
import app.callbacks7.gone
import app.callbacks7.visible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class OtpFragment : Fragment() {

    private val viewModel: LoginViewModel by activityViewModel()

    internal var binding: OtpFragmentBinding? = null

    internal val navArgs: OtpFragmentArgs by navArgs()

    private val appService: AppService by inject()

    /**
     * Starts empty rather than null, and both states mean no code has been requested yet. It is
     * set only in onCodeSent and outlives view recreation, which lets onStart skip a second
     * request.
     */
    private var verificationId: String? = ""

    /**
     * Kept from onCodeSent and passed back on a resend click so Firebase treats the request as a
     * resend of the same verification.
     */
    internal var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Counts down 30000 ms in 1000 ms ticks, keeping the resend button disabled until onFinish
     * re-enables it.
     */
    private val resendTimer: CountDownTimer = object :
        CountDownTimer(30000L, 1000L) {

        // The GMT+0 zone makes Date(millis) print as elapsed time with no local offset, so 25000
        // ms shows as 0:25.
        private val timeFormat: SimpleDateFormat =
            SimpleDateFormat("m:ss").apply {
                timeZone = TimeZone.getTimeZone("GMT+0")
            }

        override fun onTick(millisUntilFinished: Long) {
            val formattedTime = timeFormat.format(Date(millisUntilFinished))
            // Dereferences binding without a check, so the timer must be cancelled
            // (setResendTimerActive(false) in onDestroyView) before binding is nulled.
            binding!!.resendCode.text = String.format(getString(R.string.resend_available), formattedTime)
        }

        override fun onFinish() {
            setResendTimerActive(false)
        }
    }

    private val verificationCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // Sign-in starts even when the view is gone. If the fragment is detached and context
            // is null, the application context is used instead.
            viewModel.signInWithPhone(context ?: HeyoApplication.getAppContext(), credential)
            if (binding != null) {

                binding!!.progressView.visible()

                // smsCode is null when the number is verified without an SMS, and the OTP box is
                // shown and filled only when a code exists.
                with(credential.smsCode) {
                    if (this != null) {
                        binding!!.otpBox.visibility = View.VISIBLE
                        binding!!.divider.visibility = View.VISIBLE
                        binding!!.otpBox.setText(this)
                    }
                }

            }
        }

        override fun onVerificationFailed(e: FirebaseException) {
            logException(e)
            // The crash log entry carries the phone number the request was made for.
            FirebaseCrashlytics.getInstance().log("FirebaseAuthException_${navArgs.phone}")
            if (binding != null) {
                if (e is FirebaseAuthInvalidCredentialsException) {
                } else if (e is FirebaseTooManyRequestsException) {
                }
                // Feedback is given only while a view exists. A failure with no message just hides
                // the progress bar.
                e.message?.let { showToast(it) }
                hideProgress()
            }
        }

        override fun onCodeSent(verificationId: String, resToken: PhoneAuthProvider.ForceResendingToken) {
            // Qualified because the parameter shadows the field of the same name.
            this@OtpFragment.verificationId = verificationId
            resendToken = resToken
            if (binding != null) {
                setResendTimerActive(true)
                binding!!.otpBox.visibility = View.VISIBLE
                binding!!.divider.visibility = View.VISIBLE
                hideProgress()
            }
        }
    }

    internal fun hideProgress() {
        binding!!.progressView.gone()
    }

    // A code read for this number fills the OTP box and is submitted (as UiEventObserver 5 does).
    internal fun onResult(code: String) {
        binding!!.otpBox.setText(code)
        submitOtp()
    }

    internal fun submitOtp() {
        val otp = binding!!.otpBox.text.toString().trim()
        // Needs both a typed code and a verification id. An empty code prompts for entry. A code
        // typed before onCodeSent shows "please wait" while a request is visibly in progress, and
        // a generic error otherwise.
        if (otp.isNotEmpty() && !verificationId.isNullOrEmpty()) {
            val context = requireContext()
            // Prevents a second sign-in when auto-verification and a manual submit overlap, yet
            // progress is still shown so the user sees activity.
            if (!viewModel.isSigningIn) {
                viewModel.signInWithPhone(context, PhoneAuthProvider.getCredential(verificationId!!, otp))
            }
            binding!!.progressView.visible()
        } else if (otp.isEmpty()) {
            showToast(getString(R.string.enter_otp))
        } else {
            if (binding!!.progressView.visibility == View.VISIBLE) {
                showToast(getString(R.string.please_wait))
            } else {
                showToast(getString(R.string.something_went_wrong))
            }
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show()
    }

    internal fun sendVerificationCode(phoneNumber: String, token: PhoneAuthProvider.ForceResendingToken?) {
        binding!!.progressView.visible()
        binding!!.resendCode.text = getString(R.string.requesting_otp)
        // INVISIBLE rather than GONE keeps the layout from shifting while the box is hidden until
        // onCodeSent.
        binding!!.otpBox.visibility = View.INVISIBLE
        binding!!.divider.visibility = View.INVISIBLE

        // Firebase gets 60 seconds to auto-retrieve the code, and its callbacks are bound to the
        // host activity.
        val optionsBuilder = PhoneAuthOptions.newBuilder(viewModel.firebaseAuth)
            .setPhoneNumber(phoneNumber)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(requireActivity())
            .setCallbacks(verificationCallbacks)
        // A null token means a first request, and a non-null one turns the call into a resend.
        if (token != null) {
            optionsBuilder.setForceResendingToken(token)
        }
        val options = optionsBuilder.build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    /**
     * Deactivation restores the label, enables the button and cancels the countdown. Because
     * cancelling a timer that isn't running does nothing, this path is safe to call from
     * onDestroyView.
     */
    internal fun setResendTimerActive(active: Boolean) {
        if (active) {
            binding!!.resendCode.isEnabled = false
            resendTimer.start()
        } else {
            binding!!.resendCode.text = getString(R.string.resend_code)
            binding!!.resendCode.isEnabled = true
            resendTimer.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts SMS Retriever listening for an incoming verification SMS. Success needs no
        // action, and failures go to OtpFailureListener.
        val client = SmsRetriever.getClient(requireContext())
        val task = client.startSmsRetriever()
        task.addOnSuccessListener { }
        task.addOnFailureListener(OtpFailureListener())
        // Records on the shared view model that this login uses a phone number.
        viewModel.loginType = LoginFragment.LoginType.PhoneLogin
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.otp_fragment, container, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.bt_back
        val btBack = ViewBindings.findChildViewById<ImageView>(view, id)
        if (btBack != null) {
            id = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, id)
            if (divider != null) {
                id = R.id.next
                val next = ViewBindings.findChildViewById<TextView>(view, id)
                if (next != null) {
                    id = R.id.otpBox
                    val otpBox = ViewBindings.findChildViewById<EditText>(view, id)
                    if (otpBox != null) {
                        id = R.id.phone
                        val phone = ViewBindings.findChildViewById<TextView>(view, id)
                        if (phone != null) {
                            id = R.id.progress_view
                            val progressView = ViewBindings.findChildViewById<ProgressBar>(view, id)
                            if (progressView != null) {
                                id = R.id.resend_code
                                val resendCode = ViewBindings.findChildViewById<TextView>(view, id)
                                if (resendCode != null) {
                                    binding = OtpFragmentBinding(
                                        view as ConstraintLayout, btBack, divider, next, otpBox, phone,
                                        progressView, resendCode
                                    )
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id looked up, so the message names the first required view that
        // is missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, but a code is requested only while no
        // verification id is stored. Otherwise a leftover progress bar is hidden.
        if (verificationId.isNullOrEmpty()) {
            sendVerificationCode(navArgs.phone, null)
        } else {
            hideProgress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Formats the number for display using the device's country.
        binding!!.phone.text = PhoneNumberUtils.formatNumber(navArgs.phone,Locale.getDefault().country)
        binding!!.btBack.setOnClickListener {
            parentFragmentManager.popBackStackImmediate()
        }
        binding!!.next.setOnClickListener {
            submitOtp()
        }
        binding!!.resendCode.setOnClickListener {
            sendVerificationCode(navArgs.phone, resendToken)
        }
        // Any registration result, success or failure, ends the progress display.
        viewModel.registrationResult.observe(viewLifecycleOwner) {
            hideProgress()
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            showToast(it)
        }
        // Event 8 submits the current OTP. It is unsubscribed in onDestroyView because submitOtp
        // dereferences binding.
        EventBus.subscribe(8, viewLifecycleOwner) {
            submitOtp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription and the timer are stopped before binding is nulled, since both would
        // otherwise dereference a null binding.
        EventBus.unsubscribe(8)
        setResendTimerActive(false)
        binding = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
