package app.login.auth

import android.content.Context
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.internal.zzx
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.AppLogger
import ji.OnCompleteListener
import ji.Task
import tv.heyo.app.ui.login.LoginViewModel

/**
 * On credential success it requests the user's ID token, and TokenSignInListener continues the
 * flow.
 */
class CredentialSignInListener(private val viewModel: LoginViewModel, private val context: Context) :
    OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.s()) {
            AppLogger.info("signInWithCredential:success")
            // Sign in success, request the signed-in user's ID token
            val mUser: zzx? = task.o()?.let {
                it.i0()
            }

            // If the result has no user, no token request is made.
            mUser?.let {
                FirebaseAuth.getInstance(mUser.x1()).i(mUser, false)
                    ?.c(
                        TokenSignInListener(viewModel, context)
                    )
            }

        } else {
            // If sign in fails, display a message to the user.
            FirebaseCrashlytics.getInstance()
                .log("signInWithPhone:failure. Reason: ${task.n()}")
            val invalidCredential = task.n() is FirebaseAuthInvalidCredentialsException
            AppLogger.error("signInWithPhone:failure. Reason: ${task.n()}")
            // On failure the exception message, which may be null, is shown, and isSigningIn is
            // reset.
            viewModel.errorMessage.setValue(task.n()?.message)
            viewModel.isSigningIn = false
        }
    }
}
