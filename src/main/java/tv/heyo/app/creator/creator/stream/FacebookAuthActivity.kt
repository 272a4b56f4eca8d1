/*
 * Connects a Facebook account for streaming. If a token is already stored it finishes with success
 * at once; otherwise it opens the OAuth dialog in a browser and asks for a token response. When
 * the redirect arrives through onNewIntent, the access token is read from the URL, saved in
 * UserPrefs, and the activity finishes with success or failure.
 */
package tv.heyo.app.creator.creator.stream

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.prefs.UserPrefs

class FacebookAuthActivity: StreamAuthActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserPrefs.StreamPrefs.getFacebookToken().isNotEmpty()) {
            finishWithSuccess()
        } else {
            try {
                // If no app can handle the browser intent, the activity finishes with failure
                // instead of waiting for a redirect that cannot come.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/v13.0/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID&redirect_uri=https://auth-backend.example/oauth/facebook&response_type=token&scope=publish_video+email+user_videos&auth_type=reauthenticate")))
            } catch (exception: ActivityNotFoundException) {
                finishWithFailure()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        if (uri != null) {
            val uriStr = uri.toString()
            // The token comes in the fragment; turn it into a query parameter to read it
            val replacedUriStr = uriStr.replace("#access_token", "?access_token")
            val token = Uri.parse(replacedUriStr).getQueryParameter("access_token")
            // A missing or blank token saves nothing and reports failure.
            if (token.isNullOrBlank()) {
                finishWithFailure()
            } else {
                UserPrefs.StreamPrefs.setFacebookToken(token)
                finishWithSuccess()
            }
        } else {
            finishWithFailure()
        }
    }
}
