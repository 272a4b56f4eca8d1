/*
 * A bottom-sheet login dialog that builds its view by looking up each child view by hand,
 * registers the device with the login view model, and wires the Google button and the
 * create-account subtitle to click listeners. Results of the external sign-in flows come back
 * through onActivityResult. The Discord branch reads an AppAuth authorization response or
 * exception from the intent extras and either signs in with the code or shows the error text. The
 * Google branch takes the ID token from the signed-in account and passes it to the view model.
 * Both binding and the observers are set up in onCreateView, so resetLoginButton and the Google
 * failure path depend on the view having been created first.
 */
package tv.heyo.app.ui.login

import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment

import analytics.Event
import analytics.EventHandler
import app.login.auth.AuthProvider
import app.login.auth.BottomSheetShowListener
import app.callbacks4.CallbackDispatcher
import app.callbacks4.CallbackDispatcher2
import app.chat.callbacks.ObserverAdapter
import app.clicks.TertiaryClickListener
import app.clicks.ViewClickListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ReplyPreviewBinding
import app.callbacks7.gone
import app.callbacks7.visible
import app.gameselection.ScreenEventObserver
import glip.gg.R
import app.logging.AppLogger
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse as AuthResponse
import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import main.viewmodel.MainViewModel

class LoginFragment : DialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only in onCreateView once every child view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ReplyPreviewBinding
    var resultListener: ResultListener? = null
    internal val loginModel: LoginViewModel by inject()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so it is the same instance the
     * activity and other fragments on it receive.
     */
    internal val viewModel: MainViewModel by sharedViewModel()
    internal val service: EventHandler<Event> by inject()

    /**
     * Returns a themed BottomSheetDialog instead of a plain dialog; the show listener is attached
     * before the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        // Turns off dismissal by back press and outside touch, so the sheet closes only through
        // code.
        isCancelable = false
        return dialog
    }

    /**
     * Closed set of login kinds, each giving a lowercase provider key: "google" or "phone".
     */
    sealed class LoginType {
        abstract fun getProvider(): String

        object GoogleLogin : LoginType() {
            override fun getProvider(): String {
                return "google"
            }
        }

        object PhoneLogin : LoginType() {
            override fun getProvider(): String {
                return "phone"
            }
        }
    }

    /**
     * Undoes the in-progress state by showing the Google button and hiding the spinner; used after
     * a failed Google sign-in.
     */
    internal fun resetLoginButton() {
        binding.googleButton.visible()
        binding.progressView.gone()
    }

    internal fun showToast(msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Dispatches on the request code of the Discord or Google provider; any other code is passed
     * to super and then ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AuthProvider.DISCORD.requestCode) {
            if (data != null) {
                // Read the authorization response delivered by the redirect, if any
                val resp = if (!data.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                    null
                } else {
                    try {
                        // A payload that is not valid JSON is rethrown as
                        // IllegalArgumentException, so it propagates out of onActivityResult
                        // instead of showing a toast.
                        AuthResponse.jsonDeserialize(data.getStringExtra("net.openid.appauth.AuthorizationResponse")!!)
                    } catch (ex: JSONException) {
                        throw IllegalArgumentException("Intent contains malformed auth response",
                            ex)
                    }
                }
                // When an authorization code is present, signs in with it under the "discord"
                // provider and returns, so the exception extra is not examined.
                resp?.authorizationCode?.let {
                    loginModel.signInWithToken(requireContext(),
                        it, "discord")

                    return
                }

                // Reached only without an authorization code; the exception extra is parsed the
                // same way as the response.
                val exception = if (!data.hasExtra("net.openid.appauth.AuthorizationException")) {
                    null
                } else {
                    try {
                        AuthorizationException.fromJson(data.getStringExtra("net.openid.appauth.AuthorizationException")!!)
                    } catch (ex: JSONException) {
                        throw IllegalArgumentException("Intent contains malformed exception data",
                            ex)
                    }
                }
                // A toast appears only when the exception carries an errorDescription; if neither
                // extra is present, nothing happens.
                exception?.let {
                    it.errorDescription?.let { showToast(it) }
                }
            } else {
                // A Discord result with no intent at all is reported with a fixed message.
                showToast(getString(R.string.no_data_in_intent))
            }
        } else if (requestCode == AuthProvider.GOOGLE.requestCode) {
            // The returned task holds either the account or the failure; getResult below throws
            // ApiException in the failure case.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                AppLogger.LogTreeInstance.debug("firebaseAuthWithGoogle: ${account.id}")
                val galaxyToken = account.idToken!!
                // Registered before the sign-in call so that any token message it posts is
                // delivered; the fragment itself, not its view, is the lifecycle owner here.
                loginModel.tokenMessage.observe(this, ObserverAdapter(6, CallbackDispatcher(this, 25)))
                loginModel.signWithGoogle(galaxyToken, null)

            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                AppLogger.LogTreeInstance.error("Google sign in failed. Reason: ${e.message}")
                // Only ApiException leads here, restoring the button so the user can retry.
                this.resetLoginButton()

            }

        }


    }

    /**
     * Inflates login_fragment with no parent and without attaching it; the view is returned for
     * the fragment to attach.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val loginView = layoutInflater.inflate(R.layout.login_fragment, null, false)

        // Look up every required child view; the first missing one is reported by its id
        var missingId = R.id.button_login_with_discord
        // For example, if label_create_account is absent, missingId holds that id when the nested
        // checks fall through to the throw below.
        val discordButton = ViewBindings.findChildViewById<View>(loginView, R.id.button_login_with_discord) as AppCompatButton?
        if (discordButton != null) {
            missingId = R.id.button_login_with_google
            val googleButton = ViewBindings.findChildViewById<View>(loginView, R.id.button_login_with_google) as AppCompatButton?
            if (googleButton != null) {
                missingId = R.id.kitty_view
                val kittyView = ViewBindings.findChildViewById<View>(loginView, R.id.kitty_view) as ImageView?
                if (kittyView != null) {
                    missingId = R.id.label_create_account
                    val createAccountLabel =
                        ViewBindings.findChildViewById<View>(loginView, R.id.label_create_account) as AppCompatTextView?
                    if (createAccountLabel != null) {
                        missingId = R.id.label_create_account_subtitle
                        val createAccountSubtitle =
                            ViewBindings.findChildViewById<View>(loginView, R.id.label_create_account_subtitle) as AppCompatTextView?
                        if (createAccountSubtitle != null) {
                            missingId = R.id.label_login_terms_subtitle
                            val termsSubtitle =
                                ViewBindings.findChildViewById<View>(loginView, R.id.label_login_terms_subtitle) as AppCompatTextView?
                            if (termsSubtitle != null) {
                                // The layout root must be a NestedScrollView; it is passed twice
                                // to the binding, once as root and once as scrollView.
                                val scrollView = loginView as NestedScrollView
                                missingId = R.id.progress_view
                                val progressView = ViewBindings.findChildViewById<View>(loginView, R.id.progress_view) as ProgressBar?
                                if (progressView != null) {
                                    this.binding = ReplyPreviewBinding(scrollView, discordButton,
                                        googleButton, kittyView, createAccountLabel,
                                        createAccountSubtitle, termsSubtitle, scrollView, progressView)

                                    // ANDROID_ID is read from the secure settings; the non-null
                                    // assertion throws if the provider returns null.
                                    val deviceId = Settings.Secure.getString(requireActivity().contentResolver,
                                        Settings.Secure.ANDROID_ID)

                                    // Runs each time the view is created, before any listener is
                                    // attached.
                                    this.loginModel
                                        .checkDeviceRegistration(this.requireActivity().packageName, deviceId!!)

                                    binding.googleButton.setOnClickListener(TertiaryClickListener(this, 8))

                                    binding.createAccountSubtitle.setOnClickListener(ViewClickListener(this, 10))

                                    // Observed with viewLifecycleOwner, so the observer is removed
                                    // when the view is destroyed even if the dialog fragment
                                    // remains.
                                    loginModel.loading.observe(viewLifecycleOwner,
                                        ScreenEventObserver(10, CallbackDispatcher2(this, 23)))

                                    // Without LinkMovementMethod, links in the terms text would
                                    // render but not respond to taps.
                                    this.binding.termsSubtitle.movementMethod = LinkMovementMethod.getInstance()

                                    return this.binding.scrollView
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName gives the full package:type/name
        // of the first missing id.
        throw NullPointerException("Missing required view with ID: " +
            loginView.resources.getResourceName(missingId))
    }


    interface ResultListener {
        fun onResult(requestCode: Int, data: Intent?)
    }

}
