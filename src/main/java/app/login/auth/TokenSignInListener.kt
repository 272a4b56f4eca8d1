/*
 * Receives the result of an ID token request. A non-empty token is passed to the view model's
 * signInWithToken with the "mobile" tag. Any other outcome posts the failed_to_get_token message
 * and clears isSigningIn.
 */
package app.login.auth

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.AppLogger
import glip.gg.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import tv.heyo.app.ui.login.LoginViewModel

class TokenSignInListener(private val viewModel: LoginViewModel, private val context: Context) :
    OnCompleteListener<GetTokenResult> {

    override fun onComplete(task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            val idToken: String? = task.result?.let {
                it.token
            }

            // A successful task can still carry a null or empty token, so both count as failure
            // and are logged to Crashlytics and the app log.
            if (idToken.isNullOrEmpty()) {
                FirebaseCrashlytics.getInstance()
                    .log("signInWithPhone:failure. Reason: empty token")
                AppLogger.error("signInWithPhone:failure. Reason: empty token")
                viewModel.errorMessage.setValue(context.getString(R.string.failed_to_get_token))
                viewModel.isSigningIn = false
            } else {
                viewModel.signInWithToken(context, idToken, "mobile")
            }

        } else {
            // A failed task posts the same message but, unlike the empty-token case, logs nothing.
            viewModel.errorMessage.setValue(context.getString(R.string.failed_to_get_token))
            viewModel.isSigningIn = false
        }
    }
}
