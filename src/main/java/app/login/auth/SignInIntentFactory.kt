package app.login.auth

import app.media.ErrorHandler
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.n_2
import glip.gg.R
import java.util.Arrays
import java.util.concurrent.TimeUnit
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationServiceConfiguration
import pg.l_2

object SignInIntentFactory {
    /**
     * Only builds the Intent for the given provider; nothing is launched here.
     */
    fun buildSignInIntent(provider: AuthProvider, context: Context): Intent {
        return when (provider) {
            AuthProvider.GOOGLE -> {
                val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.l)
                // Request an ID token for the web client
                val clientId = context.getString(R.string.default_web_client_id)
                gsoBuilder.d = true
                n_2.f(clientId)
                val previousClientId = gsoBuilder.e
                // The ID token and server auth code must use the same client id, or this check
                // fails.
                n_2.a("two different server client ids provided", previousClientId == null || previousClientId == clientId)
                gsoBuilder.e = clientId
                val scopes = gsoBuilder.a
                scopes.add(GoogleSignInOptions.m)
                val driveScope = Scope(1, "https://www.googleapis.com/auth/drive.appdata")
                val extraScopes = arrayOf<Scope>()
                scopes.add(driveScope)
                scopes.addAll(Arrays.asList(*extraScopes))
                // Request a server auth code for the same web client
                val serverClientId = context.getString(R.string.default_web_client_id)
                gsoBuilder.b = true
                n_2.f(serverClientId)
                val currentClientId = gsoBuilder.e
                // This passes because both requests read the same default_web_client_id resource.
                n_2.a("two different server client ids provided", currentClientId == null || currentClientId == serverClientId)
                gsoBuilder.e = serverClientId
                gsoBuilder.c = false
                val gso = gsoBuilder.build()
                val mGoogleSignInClient = og.a_2(context, gso)
                val implementation = mGoogleSignInClient.f()
                // The implementation value is 1-based and 0 throws. For example, 3 gives index 2,
                // which is the fallback branch.
                val implementationIndex = implementation - 1
                if (implementation == 0) {
                    throw NullPointerException()
                }
                val apiOptions = mGoogleSignInClient.d
                val clientContext = mGoogleSignInClient.a
                // Pick the sign-in intent matching the available implementation
                when (implementationIndex) {
                    2 -> {
                        val options = apiOptions as GoogleSignInOptions
                        l_2.a.a("getFallbackSignInIntent()")
                        val signInIntent = l_2.a(clientContext, options)
                        signInIntent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                        signInIntent
                    }
                    3 -> l_2.a(clientContext, apiOptions as GoogleSignInOptions)
                    else -> {
                        val options = apiOptions as GoogleSignInOptions
                        l_2.a.a("getNoImplementationSignInIntent()")
                        val signInIntent = l_2.a(clientContext, options)
                        signInIntent.action = "com.google.android.gms.auth.NO_IMPL"
                        signInIntent
                    }
                }
            }
            AuthProvider.DISCORD -> {
                val scopes = listOf("identify", "email")
                val serviceConfig = AuthorizationServiceConfiguration(
                    Uri.parse("https://discord.com/api/oauth2/authorize"),
                    Uri.parse(""),
                    null,
                    null)

                val authRequestBuilder =
                    c40.e_2.a_2(
                        serviceConfig,
                        "YOUR_DISCORD_CLIENT_ID",
                        "code",
                        Uri.parse("http://auth.example/oauth"))
                // The scope parameter is built from identify and email.
                authRequestBuilder.i = ErrorHandler.joinStrings(scopes)
                authRequestBuilder.b(null, null, null)
                val authRequest = authRequestBuilder.a()
                val service = c40.g_2(context)
                val browserConnection = service.b
                // Wait briefly for the custom tabs service connection
                val connectionLatch = browserConnection.c
                try {
                    // Waits at most one second. On timeout it carries on, and the client below may
                    // be null.
                    connectionLatch.await(1L, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    f40.a_2.a().b(4, "Interrupted while waiting for browser connection")
                    // Counts the latch down on interrupt, which releases other waiters once it
                    // reaches zero.
                    connectionLatch.countDown()
                }
                val client = browserConnection.b.get()
                // Without a client or session, a custom tabs intent is still built with a null
                // session.
                val session = if (client != null) {
                    val newSession = client.c(null)
                    if (newSession == null) {
                        f40.a_2.a().b(5, "Failed to create custom tabs session through custom tabs client")
                    }
                    newSession
                } else {
                    null
                }
                val customTabsIntent = u.f_2.d_2(session).a()
                // Throws when no suitable browser was found.
                val browser = service.c ?: throw ActivityNotFoundException()
                val authUri = authRequest.d()
                val useCustomTab = browser.d
                // Browsers without custom tab support get a plain VIEW intent instead.
                val browserIntent = if (useCustomTab) {
                    customTabsIntent.a
                } else {
                    Intent("android.intent.action.VIEW")
                }
                // Pins the chosen browser's package so no other app handles the auth URI.
                browserIntent.setPackage(browser.a)
                browserIntent.data = authUri
                f40.a_2.a().b(3, "Using %s as browser for auth, custom tab = %s", browserIntent.getPackage(), useCustomTab.toString())
                // Wraps the browser intent in AppAuth's AuthorizationManagementActivity under the
                // extra keys it reads. The completion and cancel intents are left null.
                val authIntent = Intent(service.a, AuthorizationManagementActivity::class.java)
                authIntent.putExtra("authIntent", browserIntent)
                authIntent.putExtra("authRequest", authRequest.a())
                authIntent.putExtra("authRequestType", "authorization")
                authIntent.putExtra("completeIntent", null as Parcelable?)
                authIntent.putExtra("cancelIntent", null as Parcelable?)
                authIntent
            }
            else -> throw IllegalStateException("No Valid Provider Found!")
        }
    }
}
