package app.login.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import glip.gg.R
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

object SignInIntentFactory {
    /**
     * Only builds the Intent for the given provider; nothing is launched here.
     */
    fun buildSignInIntent(provider: AuthProvider, context: Context): Intent {
        return when (provider) {
            AuthProvider.GOOGLE -> {
                // Request an ID token, the email, Drive appdata and a server auth code, all for the
                // same web client id (different ids would fail the builder's check).
                val clientId = context.getString(R.string.default_web_client_id)
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .requestServerAuthCode(context.getString(R.string.default_web_client_id), false)
                    .build()
                // The client picks the sign-in intent matching the available implementation.
                GoogleSignIn.getClient(context, gso).signInIntent
            }
            AuthProvider.DISCORD -> {
                val scopes = listOf("identify", "email")
                val serviceConfig = AuthorizationServiceConfiguration(
                    Uri.parse("https://discord.com/api/oauth2/authorize"),
                    Uri.parse(""),
                    null,
                    null)

                // The scope parameter is built from identify and email; no PKCE verifier is sent.
                val authRequest = AuthorizationRequest.Builder(
                        serviceConfig,
                        "YOUR_DISCORD_CLIENT_ID",
                        "code",
                        Uri.parse("http://auth.example/oauth"))
                    .setScopes(scopes)
                    .setCodeVerifier(null, null, null)
                    .build()
                // A custom tab (or a plain VIEW intent) for the browser found, wrapped in AppAuth's
                // AuthorizationManagementActivity; throws ActivityNotFoundException without a browser.
                AuthorizationService(context).getAuthorizationRequestIntent(authRequest)
            }
            else -> throw IllegalStateException("No Valid Provider Found!")
        }
    }
}
