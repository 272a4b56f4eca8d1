package app.login.auth

import app.logging.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import tv.heyo.app.ui.login.LoginViewModel

/**
 * Ends LoginViewModel.signWithGoogle: once Firebase accepts the Google credential (idToken, the
 * account's phone number if any), the signed-in user's Firebase ID token goes to tokenMessage,
 * whose observers sign in to the app with it; a failure posts null.
 */
class GoogleSignInListener(
    private val viewModel: LoginViewModel,
    private val idToken: String,
    private val number: String?
) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        val user = if (task.isSuccessful) task.result?.user else null
        if (user == null) {
            AppLogger.error("signInWithGoogle:failure. Reason: ${task.exception}")
            viewModel.isSigningIn = false
            viewModel.tokenMessage.postValue(null)
            return
        }
        AppLogger.info("signInWithGoogle:success")
        user.getIdToken(false).addOnCompleteListener { tokenTask ->
            viewModel.tokenMessage.postValue(if (tokenTask.isSuccessful) tokenTask.result?.token else null)
        }
    }
}
