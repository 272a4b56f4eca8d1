/*
 * Connects a YouTube account for streaming. It succeeds at once only when a Google token is stored
 * and the account is marked connected; otherwise it opens Google's OAuth page and asks for an
 * authorization code. When the redirect arrives through onNewIntent, the code is handed to
 * youtubeLoginContinuation on an IO coroutine. Its callback, or any thrown exception, decides
 * whether the activity finishes with success or failure.
 */
package tv.heyo.app.creator.creator.stream

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.UserPrefs
import app.clicks2.youtubeLoginContinuation

class YoutubeAuthActivity : StreamAuthActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            // A stored token alone does not skip login; isYoutubeConnected must also be true.
            UserPrefs.StreamPrefs.getYoutubeToken().isNotEmpty() && UserPrefs.StreamPrefs.isYoutubeConnected() -> finishWithSuccess()
            else -> try {
                // access_type=offline asks Google for a refresh token, and prompt=consent shows
                // the consent screen every time. The scopes cover YouTube plus the user's profile
                // and email.
                val requestAccessTokenUrl = "https://accounts.google.com/o/oauth2/v2/auth" +
                    "?scope=https://www.googleapis.com/auth/youtube+https://www.googleapis.com/auth/userinfo.profile+https://www.googleapis.com/auth/userinfo.email" +
                    "&response_type=code" +
                    "&redirect_uri=https://web-app.example/oauth/youtube" +
                    "&client_id=YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com" +
                    "&access_type=offline" +
                    "&prompt=consent"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestAccessTokenUrl))
                startActivity(intent)
            } catch (exception: Exception) {
                // Any exception here, not only a missing browser, ends the activity with failure.
                finishWithFailure()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        if (uri != null) {
            val uriStr = uri.toString()
            val authCode = Uri.parse(uriStr).getQueryParameter("code")
            if (authCode.isNullOrBlank()) {
                // A redirect without a code, or with a blank one, reports failure without calling
                // the login continuation.
                finishWithFailure()
            } else {
                // May run on an IO thread, which finishWithFailure allows for by posting its toast
                // to the UI thread.
                val onConnected: (Boolean) -> Unit = { connected ->
                    if (connected) finishWithSuccess() else finishWithFailure()
                }
                // Connect the account with the returned code on the IO dispatcher
                lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> onConnected(false) }) {
                    // Receives the authorization code and reports the outcome only through
                    // onConnected.
                    youtubeLoginContinuation(authCode, onConnected)
                }
            }
        } else {
            finishWithFailure()
        }
    }
}
