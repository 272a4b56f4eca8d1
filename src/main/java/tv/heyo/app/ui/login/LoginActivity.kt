/*
 * Drives sign-in and then routes the user. onCreate reads the login_type extra, defaulting to
 * "phone", and calls showLoginFragment. When UserPrefs already reports a login, it opens profile
 * setup, goes home or runs LoginSelectorActivity.pendingAction; otherwise it shows the phone
 * fragment or starts Google sign-in. A true registrationResult re-runs showLoginFragment so this
 * routing happens once registration completes.
 */
package tv.heyo.app.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.login.auth.AuthProvider
import app.login.auth.SignInIntentFactory
import app.media3.FragmentTransactionQueue
import app.media3.KoinInjector
import app.media3.hide
import app.media3.show
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import app.util.parse.StringUtils2
import analytics.Event
import analytics.EventHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import app.ui.binding.ActivityLoginBinding
import events.EventBus
import glip.gg.R
import kotlinx.coroutines.launch
import app.logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.profile.view.PhoneLoginFragment
import tv.heyo.app.feature.profile.view.SetUpProfileFragment
import tv.heyo.app.glip.GlipHomeActivity

class LoginActivity : BaseActivity() {

    private val eventHandler: EventHandler<Event> by inject()

    internal val viewModel: LoginViewModel by viewModel()

    internal lateinit var binding: ActivityLoginBinding

    private lateinit var loginType: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginType = intent.getStringExtra("login_type") ?: "phone"
        viewModel.listener = null
        showLoginFragment()
        viewModel.registrationResult.observe(this) {
            if (it == true) showLoginFragment()
        }
        // The Google path adds a second loading observer later; both receive each update.
        viewModel.loading.observe(this) { app.callbacks5.ActionDispatcher(this, 28).invoke(it) }
    }

    override fun onStart() {
        super.onStart()
        // prepare runs in the lifecycle scope, so it is cancelled if the activity is destroyed
        // first, and it is launched again on every onStart.
        lifecycleScope.launch {
            KoinInjector.prepare()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Counted after super has handled the press, so with one fragment or none left the
        // activity finishes rather than staying on it.
        if (supportFragmentManager.fragments.size <= 1) {
            finish()
        }
    }

    fun showLoginFragment() {
        // A blank user name sends a logged-in user to profile setup first; pendingAction then
        // decides between going home and returning to the caller.
        if (UserPrefs.isLogin) {
            if (StringUtils2.isBlank(UserPrefs.getUserName())) {
                FragmentTransactionQueue.enqueue(
                    R.id.container, SetUpProfileFragment(),
                    supportFragmentManager, "SetUpProfileFragment",
                    addToBackStack = true
                )
            } else if (LoginSelectorActivity.pendingAction == null) {
                EventBus.post(19)
                navigateToHome()
            } else {
                // The result is set before finish, and pendingAction runs between the two EventBus
                // posts while this activity is already finishing.
                setResult(Activity.RESULT_OK)
                finish()
                EventBus.post(19)
                LoginSelectorActivity.pendingAction!!.run()
                EventBus.post(18)
            }
            return
        }

        // Any other loginType value adds nothing, leaving the container empty.
        if (loginType == "phone") {
            FragmentTransactionQueue.enqueue(
                R.id.container, PhoneLoginFragment(),
                supportFragmentManager, "PhoneLoginFragment",
                addToBackStack = true
            )
        } else if (loginType == "google") {
            binding.progressBar.show()
            AuthProvider.GOOGLE.apply {
                startActivityForResult(SignInIntentFactory.buildSignInIntent(this, this@LoginActivity), requestCode)
            }
            viewModel.loading.observe(this) { loading ->
                if (loading == true) binding.progressBar.show() else binding.progressBar.hide()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AuthProvider.GOOGLE.requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                AppLogger.LogTreeInstance.debug("firebaseAuthWithGoogle: " + account.id)
                val idToken = account.idToken!!
                val serverAuthCode = account.serverAuthCode
                // A null or empty token message closes the screen; otherwise the token is signed
                // in under the "google" label. Here the server auth code is passed along, and it
                // may be null.
                viewModel.tokenMessage.observe(this) {
                    if (it.isNullOrEmpty()) finish() else viewModel.signInWithToken(this, it, "google")
                }

                viewModel.signWithGoogle(idToken, serverAuthCode)
            } catch (e: ApiException) {
                AppLogger.LogTreeInstance.error("Google sign in failed. Reason: ${e.message}")
                binding.progressBar.hide()
                Toast.makeText(this, getString(R.string.google_sign_failed), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    fun navigateToHome() {
        // Extras and the data URI are copied so the home screen gets what opened login. NEW_TASK
        // with CLEAR_TASK empties the task, so back from home cannot return here.
        val intent = Intent(this, GlipHomeActivity::class.java).apply {
            if (this@LoginActivity.intent.extras != null) {
                this.putExtras(this@LoginActivity.intent.extras!!)
            }
            if (this@LoginActivity.intent.data != null) {
                this.data = this@LoginActivity.intent.data
            }
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to PermissionHelper after the default handling.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        FragmentTransactionQueue.deferring = false
        FragmentTransactionQueue.flushPending()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Set before super saves state; onResume clears it and calls flushPending, bracketing the
        // period in which FragmentManager refuses ordinary commits.
        FragmentTransactionQueue.deferring = true
        super.onSaveInstanceState(outState)
    }
}
