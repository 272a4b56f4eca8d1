/*
 * Runs a Google sign-in from a panel screen and hands the signed-in account's ID token to
 * LoginViewModel.signWithGoogle. A button launches the sign-in intent under the GOOGLE provider's
 * request code, and onActivityResult matches that code, reads the account, registers the
 * tokenMessage observer, then signs in. The view model's loading and tokenMessage streams are
 * forwarded to dispatcher objects built with this activity.
 */
package tv.heyo.app.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import app.login.auth.AuthProvider
import app.login.auth.SignInIntentFactory
import app.callbacks4.CallbackDispatcher2
import app.selvedex.ui.ActivityCallback
import app.media3.show
import app.ui.binding.ListPanelBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import glip.gg.R
import app.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity

class ConnectEmailActivity : BaseActivity() {

    internal lateinit var binding: ListPanelBinding
    internal val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The progress bar shown here is hidden again in the ApiException branch below.
        binding.btnConnectEmail.setOnClickListener {
            binding.progressBar.show()
            val provider = AuthProvider.GOOGLE
            startActivityForResult(SignInIntentFactory.buildSignInIntent(provider, this), provider.requestCode)
        }
        binding.labelLoginTermsSubtitle.movementMethod = LinkMovementMethod.getInstance()
        binding.skip.setOnClickListener { finish() }

        // loading carries the connect's result (connectEmailCoroutine): connected, the screen closes; else it says so.
        viewModel.loading.observe(this) { loading ->
            ActivityCallback(this, 1).invoke(loading)
        }
    }

    /**
     * Left empty and without calling super, so back presses are swallowed; skip is the explicit
     * way out.
     */
    override fun onBackPressed() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are only passed to super.
        if (requestCode == AuthProvider.GOOGLE.requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                AppLogger.LogTreeInstance.debug("firebaseAuthWithGoogle: " + account.id)
                val idToken = account.idToken!!
                // The observer is registered before signing in: the signed-in account's token connects its email
                // (CallbackDispatcher2 22). No server auth code is passed here.
                viewModel.tokenMessage.observe(this) { CallbackDispatcher2(this, 22).invoke(it) }

                viewModel.signWithGoogle(idToken, null)
            } catch (e: ApiException) {
                AppLogger.LogTreeInstance.error("Google sign in failed. Reason: ${e.message}")
                binding.progressBar.visibility = View.INVISIBLE
                Toast.makeText(this, getString(R.string.google_sign_failed), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
