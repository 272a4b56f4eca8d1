/*
 * Connects a Twitch account for streaming. It succeeds at once only when a token is stored and the
 * account is marked connected; otherwise it opens the Twitch authorize page and asks for an
 * authorization code. When the redirect arrives through onNewIntent, the code is handed to
 * LoginAndConnectTwitch on an IO coroutine. That callback, or any thrown exception, decides
 * whether the activity finishes with success or failure.
 */
package tv.heyo.app.creator.creator.stream

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.UserPrefs
import app.clicks2.LoginAndConnectTwitch

class TwitchAuthActivity : StreamAuthActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            // A stored token is not enough on its own; the connected flag must also be set, or the
            // browser login runs again.
            UserPrefs.StreamPrefs.getTwitchToken().isNotEmpty() && UserPrefs.StreamPrefs.isTwitchConnected -> finishWithSuccess()
            else -> try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://id.twitch.tv/oauth2/authorize?client_id=YOUR_TWITCH_CLIENT_ID&redirect_uri=https://auth-backend.example/oauth/twitch&response_type=code&scope=channel:read:stream_key+user:read:email+chat:read+chat:edit+channel:manage:broadcast&force_verify=true")))
            } catch (exception: ActivityNotFoundException) {
                // Only a missing browser is caught here, and it finishes with failure.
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
                // A redirect without a code, or with a blank one, reports failure without
                // contacting Twitch.
                finishWithFailure()
            } else {
                // May run on an IO thread, which finishWithFailure allows for by posting its toast
                // to the UI thread.
                val onConnected: (Boolean) -> Unit = { connected ->
                    if (connected) finishWithSuccess() else finishWithFailure()
                }
                // Connect the account with the returned code on the IO dispatcher
                lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> onConnected(false) }) {
                    LoginAndConnectTwitch(authCode, onConnected).loginAndConnectTwitch()
                }
            }
        } else {
            finishWithFailure()
        }
    }
}
