/*
 * Handles the result of a Firebase credential sign-in. On success it requests the signed-in user's
 * ID token and hands that request to TokenSignInListener, which carries the login on. On failure
 * it logs the exception to Crashlytics and the app log, publishes its message through the view
 * model's errorMessage and clears isSigningIn.
 */
package app.login.auth

import android.content.Context
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.heyo.app.ui.login.LoginViewModel

class CredentialSignInListener(private val viewModel: LoginViewModel, private val context: Context) :
    OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            AppLogger.info("signInWithCredential:success")
            // Sign in success, request the signed-in user's ID token
            val mUser: FirebaseUser? = task.result?.let {
                it.user
            }

            // A successful result without a user stops here, leaving isSigningIn set and no
            // message posted.
            mUser?.let {
                // Passing false returns the cached token unless it has expired, instead of forcing
                // a refresh.
                mUser.getIdToken(false)
                    .addOnCompleteListener(
                        TokenSignInListener(viewModel, context)
                    )
            }

        } else {
            // If sign in fails, display a message to the user.
            FirebaseCrashlytics.getInstance()
                .log("signInWithPhone:failure. Reason: ${task.exception}")
            val invalidCredential = task.exception is FirebaseAuthInvalidCredentialsException
            AppLogger.error("signInWithPhone:failure. Reason: ${task.exception}")
            viewModel.errorMessage.setValue(task.exception?.message)
            viewModel.isSigningIn = false
        }
    }
}
